/*
 * Gives an instance's management prefix as its only value.
 */
package org.zenritec.core.application;

public interface AppInstanceOps {

    String getManagementPrefix();
}
