/*
 * Reactive counterpart of the blocking discovery contract that returns Flux streams.
 */
package org.zenritec.core.bootstrap.discovery;

import org.zenritec.core.application.AppInstance;

import reactor.core.publisher.Flux;

public interface ReactiveAppDiscoveryClient {

    int DEFAULT_ORDER = 0;

    String clientDescription();

    <T extends AppInstance> Flux<T> getAppInstances(String serviceId);

    Flux<String> getServiceList();

    /**
     * Calls getServiceList and discards the Flux without subscribing to it.
     */
    default void probe() {
        getServiceList();
    }

    default int getClientOrder() {
        return DEFAULT_ORDER;
    }

}
