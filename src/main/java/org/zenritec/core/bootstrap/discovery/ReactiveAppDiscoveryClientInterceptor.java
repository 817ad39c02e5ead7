/*
 * Reactive version of the lookup hook. beforeGetInstance decides whether the lookup runs and may
 * put a Flux in the holder, and afterGetInstance returns the Flux to use instead.
 */
package org.zenritec.core.bootstrap.discovery;

import org.zenritec.core.application.AppInstance;
import org.zenritec.sdk.toolkit.model.Holder;

import reactor.core.publisher.Flux;

public interface ReactiveAppDiscoveryClientInterceptor<T> {


    boolean beforeGetInstance(String serviceId, Holder<Flux<T>> instanceHolder);

    Flux<T> afterGetInstance(String serviceId, Flux<T> appInstances);

    /**
     * Pass-through: it always allows the lookup and returns the same Flux.
     */
    ReactiveAppDiscoveryClientInterceptor<AppInstance> EMPTY_INTERCEPTOR = new ReactiveAppDiscoveryClientInterceptor<AppInstance>() {
        @Override
        public boolean beforeGetInstance(String serviceId, Holder<Flux<AppInstance>> instanceHolder) {
            return true;
        }

        @Override
        public Flux<AppInstance> afterGetInstance(String serviceId, Flux<AppInstance> appInstances) {
            return appInstances;
        }
    };
}
