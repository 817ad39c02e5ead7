/*
 * Extends the composite reactive client with a hook chain around each lookup. An interceptor first
 * decides whether to proceed and may place instances in a holder. The instances found by the
 * clients are then merged with those, and the result passes through the interceptor's after step.
 * Until the application-ready event fires, the interceptor is a no-op and no strategy is loaded,
 * so lookups behave like the parent. The event installs the strategy-aware interceptor and the
 * strategy that decides whether all clients' instances are merged by id.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.lang.NonNull;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.composite.reactive.ReactiveCompositeAppDiscoveryClient;
import org.zenritec.sdk.toolkit.model.Holder;

import reactor.core.publisher.Flux;

public class ReactiveEnhancementAppDiscoveryClient
    extends ReactiveCompositeAppDiscoveryClient {

    private ReactiveCompositeAppDiscoveryClient discoveryClient;
    private ReactiveAppDiscoveryClientInterceptor interceptor;
    private AppDiscoveryStrategyInfo discoveryStrategy;
    private AppContext appContext;

    public ReactiveEnhancementAppDiscoveryClient(ReactiveCompositeAppDiscoveryClient discoveryClient,
                                                 AppContext appContext) {
        // Shares the wrapped client's list, which the parent constructor sorts again in place.
        super(discoveryClient.getDiscoveryClients());
        this.discoveryClient = discoveryClient;
        interceptor = ReactiveAppDiscoveryClientInterceptor.EMPTY_INTERCEPTOR;
        this.appContext = appContext;
    }

    @Override
    public String clientDescription() {
        return "Enhancement Composite Reactive Application Discovery Client";
    }

    @Override
    public Flux<AppInstance> getAppInstances(String serviceId) {
        Holder<Flux<AppInstance>> holder = new Holder<>();
        // When the before step returns false, no lookup runs and the holder's current content is
        // returned as is.
        if (interceptor.beforeGetInstance(serviceId, holder)) {
            Flux<AppInstance> serviceInstances = getEnhancementAppInstances(serviceId);
            if (holder.isHolded()) {
                // Instances supplied by the before step are merged with the discovered ones, so
                // both reach the after step.
                serviceInstances = Flux.merge(serviceInstances, holder.get());
            }
            holder.set(interceptor.afterGetInstance(serviceId, serviceInstances));
        }
        return holder.get();
    }

    @Override
    public Flux<String> getServiceList() {
        return super.getServiceList();
    }

    @EventListener
    public void onEvent(@NonNull ApplicationReadyEvent applicationReadyEvent) {
        ApplicationContext applicationContext = applicationReadyEvent.getApplicationContext();
        ObjectProvider<ReactiveAppDiscoveryClientInterceptor> provider =
            applicationContext.getBeanProvider(ReactiveAppDiscoveryClientInterceptor.class);
        ReactiveAppDiscoveryClientInterceptor discoveryClientInterceptor =
            provider.getIfAvailable();

        // getBean throws if no AppDiscoveryStrategyInfo bean exists, and the no-op interceptor
        // then stays in place.
        discoveryStrategy = applicationContext.getBean(AppDiscoveryStrategyInfo.class);
        if (discoveryClientInterceptor != null) {
            log.info("load discovery client interceptor:{}",
                discoveryClientInterceptor.getClass().getName());
            // Both branches wrap in the strategy interceptor, so zone and tag narrowing apply even
            // without a user interceptor.
            interceptor = new ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor(discoveryClientInterceptor,
                discoveryStrategy, appContext);
        } else {
            interceptor =
                new ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor(
                    ReactiveAppDiscoveryClientInterceptor.EMPTY_INTERCEPTOR, discoveryStrategy, appContext);
        }
    }

    /**
     * Bypasses the interceptors and the mixed merge, going straight to the wrapped composite.
     */
    public Flux<AppInstance> getAllAppInstances(String serviceId) {
        return discoveryClient.getAppInstances(serviceId);
    }

    public ReactiveAppDiscoveryClient getNativeDiscoveryClient() {
        return discoveryClient;
    }

    public Flux<AppInstance> getZoneAppInstances(String serviceId) {
        // An instance without "__zone" compares "" to the zone; a null zone matches nothing, since
        // equals(null) is false.
        return discoveryClient.getAppInstances(serviceId).filter(it -> it.getAppMetadata()
            .getOrDefault("__zone", "").equals(AppContext.getZone()));
    }

    private Flux<AppInstance> getEnhancementAppInstances(String serviceId) {
        // Before the ready event, discoveryStrategy is null, so the parent's lookup is used.
        if (null == discoveryStrategy || !discoveryStrategy.isDiscoveryMixed()) {
            return super.getAppInstances(serviceId);
        }

        /* Merge the instances of all clients, keyed by instance id. */
        List<Flux<AppInstance>> clientInstances = new ArrayList<>();
        // Clients are read one after another in sort order, so a later client's instance replaces
        // an earlier one with the same id.
        for (ReactiveAppDiscoveryClient client : getDiscoveryClients()) {
            Flux<AppInstance> instances = client.getAppInstances(serviceId);
            clientInstances.add(instances);
        }

        return Flux.concat(clientInstances).collectMap(AppInstance::getAppInstanceId)
            .flatMapMany(serviceInstances -> Flux.fromIterable(serviceInstances.values()));
    }
}
