/*
 * Hook around an instance lookup. beforeGetInstance returns whether the lookup should run and may
 * put instances in the holder. afterGetInstance returns the list that replaces the fetched one.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.List;

import org.zenritec.core.application.AppInstance;
import org.zenritec.sdk.toolkit.model.Holder;

public interface AppDiscoveryClientInterceptor<T> {

    boolean beforeGetInstance(String serviceId, Holder<List<T>> instanceHolder);

    List<T> afterGetInstance(String serviceId, List<T> appInstances);

    /**
     * Pass-through default: it always lets the lookup run and returns the instances unchanged.
     */
    AppDiscoveryClientInterceptor<AppInstance> EMPTY_INTERCEPTOR = new AppDiscoveryClientInterceptor<AppInstance>() {
        @Override
        public boolean beforeGetInstance(String serviceId, Holder<List<AppInstance>> instanceHolder) {
            return true;
        }

        @Override
        public List<AppInstance> afterGetInstance(String serviceId, List<AppInstance> appInstances) {
            return appInstances;
        }
    };
}
