package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;
import java.util.Map;

/**
 * A client-side router of service instances.
 * 
 * @param <T> The type of instance the router operates on.
 */
public interface AppRouter<T> {

    /**
     * Do route.
     *
     * @param serviceId Calling service id.
     * @param instances the instances
     * @return the list
     */
    List<T> doRoute(String serviceId, List<T> instances);

    /**
     * Must not return null, because getWeight calls getOrDefault on the result.
     */
    Map<String, String> getMetadata(T instance);

}
