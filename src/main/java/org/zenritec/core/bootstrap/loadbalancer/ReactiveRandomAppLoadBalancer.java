package org.zenritec.core.bootstrap.loadbalancer;

/**
 * Reactive random load balancing over instances, each weighted by {@link #getWeight(Object)}.
 */
public abstract class ReactiveRandomAppLoadBalancer<T> {

    public abstract int getWeight(T instance);
}
