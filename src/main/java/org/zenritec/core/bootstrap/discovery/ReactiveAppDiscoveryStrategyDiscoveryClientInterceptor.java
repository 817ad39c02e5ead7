/*
 * Wraps another reactive discovery interceptor and narrows the instances of each lookup before
 * that interceptor's after step sees them, but only when the discovery strategy is enabled. The
 * before step passes straight through. Zone narrowing keeps instances whose "__zone" metadata
 * equals the local zone. Tag narrowing then groups instances by a metadata key and picks one group
 * by trace tag, local tag or default value, in that order.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.HashMap;
import java.util.Map;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.tracer.TracerBridgeFactory;
import org.zenritec.sdk.toolkit.model.Holder;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

import reactor.core.publisher.Flux;

public class ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor
    implements ReactiveAppDiscoveryClientInterceptor<AppInstance>, AppStrategyInterceptor {

    /**
     * Both hooks delegate here, so it must be set before a lookup runs; setInterceptor replaces
     * it.
     */
    private ReactiveAppDiscoveryClientInterceptor interceptor;
    private AppDiscoveryStrategyInfo discoveryStrategy;
    private AppContext appContext;

    public ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor(
        ReactiveAppDiscoveryClientInterceptor interceptor,
        AppDiscoveryStrategyInfo discoveryStrategy,
        AppContext appContext
    ) {
        this.interceptor = interceptor;
        this.discoveryStrategy = discoveryStrategy;
        this.appContext = appContext;
    }

    public ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor setInterceptor(
        ReactiveAppDiscoveryClientInterceptor interceptor
    ) {
        this.interceptor = interceptor;
        return this;
    }

    @Override
    public boolean beforeGetInstance(String serviceId, Holder<Flux<AppInstance>> holder) {
        return interceptor.beforeGetInstance(serviceId, holder);
    }

    @Override
    public Flux<AppInstance> afterGetInstance(String serviceId, Flux<AppInstance> instances) {
        if (discoveryStrategy.isEnabled()) {
            // The wrapped interceptor receives the narrowed Flux, not the raw one, whenever the
            // strategy is enabled.
            return interceptor.afterGetInstance(serviceId, filterWithStrategy(instances));
        }
        return interceptor.afterGetInstance(serviceId, instances);
    }

    private Flux<AppInstance> filterWithStrategy(Flux<AppInstance> instances) {
        // A missing zone becomes "", which then matches instances that carry no "__zone" entry.
        String localZone = StrUtil.defaultIfEmpty(AppContext.getZone(), "");
        // With local zone "a" and instances in "a" and "b", only the "a" ones pass; if none is in
        // "a", switchIfEmpty subscribes to the original instances again and all are returned.
        Flux<AppInstance> filteredServiceInstances = instances.filter(it -> {
            if (discoveryStrategy.isSameZonePreferred()) {
                return it.getAppMetadata().getOrDefault("__zone", "").equals(localZone);
            }
            return true;
        }).switchIfEmpty(instances);

        if (discoveryStrategy.getSameTagPreferred().isEnabled()) {
            filteredServiceInstances = getServiceInstanceMatchedTag(filteredServiceInstances);
        }
        return filteredServiceInstances;
    }

    /**
     * Looks up baggage under the trace tag key and gives "" when absent; a non-String baggage
     * value fails the cast.
     */
    protected String obtainTraceTag(SameTagPreferredStrategy sameTagPreferredStrategy) {
        return TracerBridgeFactory.getTracerBridge().getBaggage().getOrDefault(
            sameTagPreferredStrategy.getTraceTagKey(), "");
    }

    private Flux<AppInstance> getServiceInstanceMatchedTag(Flux<AppInstance> instances) {
        SameTagPreferredStrategy sameTagPreferredStrategy =
            discoveryStrategy.getSameTagPreferred();
        // The instances are gathered first, so the groups are read only once all have arrived
        // and the discovery lookup runs once.
        return instances.collectList().flatMapMany(allInstances -> {
            // Instances lacking the tag key are grouped under "__no_tag"; each group is a merge of
            // one-element Fluxes.
            Map<String, Flux<AppInstance>> multimap = new HashMap<>();
            /* Group the instances by their tag value. */
            Flux.fromIterable(allInstances).filter(instance -> {
                String key =
                    instance.getAppMetadata().getOrDefault(sameTagPreferredStrategy.getDefaultTagKey(),
                        "__no_tag");
                Flux<AppInstance> instanceList = multimap.get(key);
                instanceList = null == instanceList ? Flux.just(instance) : Flux.merge(instanceList, Flux.just(instance));
                multimap.put(key, instanceList);
                return true;
            }).subscribe();

            // Example: tag key "__role", instances "blue", "blue", "green"; trace tag "green"
            // gives the green one, else local tag "blue" gives both blue ones, else the "default"
            // group, else all three.
            if (sameTagPreferredStrategy.isTraceTagEnabled()) {
                String traceTag = obtainTraceTag(sameTagPreferredStrategy);
                if (StrUtil.isNotEmpty(traceTag) && multimap.containsKey(traceTag)) {
                    return multimap.get(traceTag);
                }
            }

            if (sameTagPreferredStrategy.isLocalTagEnabled()) {
                // A local instance without the tag key gives null here, which isNotEmpty rejects.
                String localTag = appContext.getAppInstance().getAppMetadata()
                    .get(sameTagPreferredStrategy.getDefaultTagKey());
                if (StrUtil.isNotEmpty(localTag) && multimap.containsKey(localTag)) {
                    return multimap.get(localTag);
                }
            }

            if (multimap.containsKey(sameTagPreferredStrategy.getDefaultTagValue())) {
                return multimap.get(sameTagPreferredStrategy.getDefaultTagValue());
            }

            return Flux.fromIterable(allInstances);
        });
    }

}
