package org.zenritec.core.bootstrap.breaker.reactive;

import org.zenritec.core.bootstrap.breaker.AbstractAppBreakerFactory;
import org.zenritec.core.bootstrap.breaker.AppBreakerConfigBuilder;

/**
 * {@link ReactiveAppBreaker} implementations factory.
 */
public abstract class ReactiveAppBreakerFactory <CONF, CONFB extends AppBreakerConfigBuilder<CONF>>
    extends AbstractAppBreakerFactory<CONF, CONFB> {

    /**
     * Called for every breaker request unless create(id, groupName) is overridden.
     */
    public abstract ReactiveAppBreaker create(String id);

    /**
     * Create breaker per group per id.
     *
     * By default, create method delegates to create(id).
     *
     * @param id breaker id
     * @param groupName breaker group, a group contains a set of breakers
     * @return reactive breaker
     */
    public ReactiveAppBreaker create(String id, String groupName) {
        // The group name is ignored here, so breakers with the same id share one configuration
        // whatever their group.
        return create(id);
    }
}
