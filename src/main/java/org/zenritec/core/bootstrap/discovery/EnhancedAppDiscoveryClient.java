/*
 * Decorates a composite discovery client. getAppInstances runs the interceptor's before hook,
 * fetches instances (merging every client's results when mixed discovery is on), appends any
 * instances the hook placed in the holder and returns the after hook's result. Until
 * ApplicationReadyEvent arrives, the interceptor is the pass-through EMPTY_INTERCEPTOR and the
 * strategy is null, so lookups are unfiltered. The event handler then wraps any interceptor bean,
 * or the pass-through one, in the strategy interceptor. Description, service list and the
 * unfiltered helper methods go straight to the wrapped client.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.lang.NonNull;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.composite.CompositeAppDiscoveryClient;
import org.zenritec.sdk.toolkit.model.Holder;

public class EnhancedAppDiscoveryClient extends CompositeAppDiscoveryClient {

    private CompositeAppDiscoveryClient discoveryClient;

    private AppDiscoveryClientInterceptor interceptor;

    private AppDiscoveryStrategyInfo discoveryStrategy;

    private AppContext appContext;

    public EnhancedAppDiscoveryClient(CompositeAppDiscoveryClient discoveryClient, AppContext appContext) {
        // The superclass receives the client collection that the wrapped composite reports.
        super(discoveryClient.getDiscoveryClients());
        this.discoveryClient = discoveryClient;
        // Pass-through until onEvent replaces it when the application is ready.
        this.interceptor = AppDiscoveryClientInterceptor.EMPTY_INTERCEPTOR;
        this.appContext = appContext;
    }

    @Override
    public String clientDescription() {
        return discoveryClient.clientDescription();
    }

    @Override
    public List<AppInstance> getAppInstances(String serviceId) {
        // If the before hook returns false, the lookup is skipped and whatever the hook left in
        // the holder is returned as-is.
        Holder<List<AppInstance>> holder = new Holder<>();
        if (interceptor.beforeGetInstance(serviceId, holder)) {
            List<AppInstance> serviceInstances = getEnhancementAppInstances(serviceId);
            if (holder.isHolded()) {
                // Instances supplied by the hook are added to the end of the fetched list, so the
                // after hook sees both.
                serviceInstances.addAll(holder.get());
            }
            holder.set(interceptor.afterGetInstance(serviceId, serviceInstances));
        }
        return holder.get();
    }

    @Override
    public List<String> getServiceList() {
        return discoveryClient.getServiceList();
    }

    @EventListener
    public void onEvent(@NonNull ApplicationReadyEvent applicationReadyEvent) {
        ApplicationContext applicationContext = applicationReadyEvent.getApplicationContext();
        ObjectProvider<AppDiscoveryClientInterceptor> provider =
                applicationContext.getBeanProvider(AppDiscoveryClientInterceptor.class);
        AppDiscoveryClientInterceptor discoveryClientInterceptor = provider.getIfAvailable();
        // Spring's getBean throws if no AppDiscoveryStrategyInfo bean exists, so such a bean must
        // be defined.
        discoveryStrategy = applicationContext.getBean(AppDiscoveryStrategyInfo.class);
        // getIfAvailable gives null when no interceptor bean exists, and Spring throws if several
        // exist and none is primary.
        if (discoveryClientInterceptor != null) {
            log.info("load discovery client interceptor:{}", discoveryClientInterceptor.getClass().getName());
            interceptor = new AppDiscoveryStrategyDiscoveryClientInterceptor(discoveryClientInterceptor, discoveryStrategy, appContext);
        } else {
            interceptor = new AppDiscoveryStrategyDiscoveryClientInterceptor(AppDiscoveryClientInterceptor.EMPTY_INTERCEPTOR, discoveryStrategy, appContext);
        }

    }

    /**
     * Bypasses the interceptor and the strategy: it returns the wrapped composite's instances as
     * they come.
     */
    public List<AppInstance> getAllAppInstances(String serviceId) {
        return discoveryClient.getAppInstances(serviceId);
    }

    public AppDiscoveryClient getNativeDiscoveryClient() {
        return discoveryClient;
    }

    /**
     * Exact match on __zone with no fallback, unlike the strategy filter: a null local zone equals
     * nothing, so the result is empty.
     */
    public List<AppInstance> getZoneAppInstances(String serviceId) {
        return discoveryClient.getAppInstances(
                serviceId).stream().filter(it -> it.getAppMetadata().getOrDefault("__zone", "").equals(AppContext.getZone())).collect(Collectors.toList());
    }

    private List<AppInstance> getEnhancementAppInstances(String serviceId) {
        // The strategy is null before the ready event, so until then this always takes the
        // composite's own lookup.
        if (discoveryStrategy != null && discoveryStrategy.isDiscoveryMixed()) {
            // Keyed by instance id, so a later client's instance replaces an earlier one: clients
            // returning [x1,x2] and [x2'] give x1 and x2'. The order follows the HashMap, not the
            // clients.
            Map<String, AppInstance> serviceInstances = new HashMap<>();
            for (AppDiscoveryClient client : discoveryClient.getDiscoveryClients()) {
                List<AppInstance> instances = client.getAppInstances(serviceId);
                instances.forEach(it -> {
                    serviceInstances.put(it.getAppInstanceId(), it);
                });
            }
            return new ArrayList<>(serviceInstances.values());
        }
        return discoveryClient.getAppInstances(serviceId);
    }
}
