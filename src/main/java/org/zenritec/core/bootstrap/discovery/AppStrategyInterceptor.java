/*
 * Shares the group key used for instances lacking a tag.
 */
package org.zenritec.core.bootstrap.discovery;

public interface AppStrategyInterceptor {
    String NOT_TAG_MARK = "__no_tag";
}
