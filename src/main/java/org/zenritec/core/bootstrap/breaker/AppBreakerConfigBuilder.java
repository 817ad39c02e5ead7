package org.zenritec.core.bootstrap.breaker;

/**
 * Builds a breaker configuration.
 */
public interface AppBreakerConfigBuilder<CONF> {

}
