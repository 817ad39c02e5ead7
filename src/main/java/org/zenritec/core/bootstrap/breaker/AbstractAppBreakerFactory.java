package org.zenritec.core.bootstrap.breaker;

/**
 * Base of the breaker factories, typed by their configuration and its builder.
 */
public abstract class AbstractAppBreakerFactory<CONF, CONFB extends AppBreakerConfigBuilder<CONF>> {

}
