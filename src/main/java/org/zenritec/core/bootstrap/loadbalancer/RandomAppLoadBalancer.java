package org.zenritec.core.bootstrap.loadbalancer;

/**
 * Random load balancing over instances, each weighted by {@link #getWeight(Object)}.
 */
public abstract class RandomAppLoadBalancer<T> {

    public abstract int getWeight(T instance);
}
