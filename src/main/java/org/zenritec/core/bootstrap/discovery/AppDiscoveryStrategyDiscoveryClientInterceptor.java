/*
 * Wraps another lookup interceptor and narrows results by the discovery strategy before handing
 * them on. beforeGetInstance delegates unchanged. afterGetInstance, when the strategy is enabled,
 * first keeps instances in the local zone (falling back to all if none match) and then, if tag
 * preference is on, keeps one tag group chosen by trace tag, then local tag, then default tag
 * value. The wrapped interceptor always receives the resulting list last. The strategy object is
 * read on every call, so changes to its fields affect the next lookup.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.tracer.TracerBridgeFactory;
import org.zenritec.sdk.toolkit.model.Holder;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class AppDiscoveryStrategyDiscoveryClientInterceptor implements AppDiscoveryClientInterceptor<AppInstance>,
        AppStrategyInterceptor {

    /**
     * The interceptor that both callbacks delegate to; setInterceptor can replace it after
     * construction.
     */
    private AppDiscoveryClientInterceptor interceptor;
    private AppDiscoveryStrategyInfo discoveryStrategy;
    private AppContext appContext;

    public AppDiscoveryStrategyDiscoveryClientInterceptor(AppDiscoveryClientInterceptor interceptor,
                                                          AppDiscoveryStrategyInfo discoveryStrategy,
                                                          AppContext appContext) {
        this.interceptor = interceptor;
        this.discoveryStrategy = discoveryStrategy;
        this.appContext = appContext;
    }

    /**
     * Returns this so calls can be chained.
     */
    public AppDiscoveryStrategyDiscoveryClientInterceptor setInterceptor(AppDiscoveryClientInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * The wrapped interceptor's beforeGetInstance decides.
     */
    @Override
    public boolean beforeGetInstance(String serviceId, Holder<List<AppInstance>> holder) {
        return interceptor.beforeGetInstance(serviceId, holder);
    }

    @Override
    public List<AppInstance> afterGetInstance(String serviceId, List<AppInstance> instances) {
        // When the strategy is disabled, the wrapped interceptor sees the unfiltered list.
        if (discoveryStrategy.isEnabled()) {
            return interceptor.afterGetInstance(serviceId, filterWithStrategy(instances));
        }
        return interceptor.afterGetInstance(serviceId, instances);
    }

    private List<AppInstance> filterWithStrategy(List<AppInstance> instances) {
        // A null or empty local zone becomes "", so with zone preference on it matches only
        // instances whose __zone metadata is missing or empty.
        String localZone = StrUtil.defaultIfEmpty(AppContext.getZone(), "");
        List<AppInstance> filteredServiceInstances = instances.stream().filter(it -> {
            // When zone preference is off, every instance passes this filter.
            if (discoveryStrategy.isSameZonePreferred()) {
                return it.getAppMetadata().getOrDefault("__zone", "").equals(localZone);
            }
            return true;
        }).collect(Collectors.toList());
        // Fallback: with local zone a and instances only in zones b and c, the filter removes
        // everything, so the full list is kept rather than nothing; an empty input stays empty.
        if (filteredServiceInstances.isEmpty()) {
            filteredServiceInstances = instances;
        }
        // Tag narrowing works on the zone-filtered list, not the original one.
        if (discoveryStrategy.getSameTagPreferred().isEnabled()) {
            filteredServiceInstances = getServiceInstanceMatchedTag(filteredServiceInstances);
        }
        return filteredServiceInstances;
    }

    /**
     * The baggage value is cast to String, so a non-string value under the trace tag key fails
     * here.
     */
    protected String obtainTraceTag(SameTagPreferredStrategy sameTagPreferredStrategy) {
        return TracerBridgeFactory.getTracerBridge().getBaggage().getOrDefault(sameTagPreferredStrategy.getTraceTagKey(), "");
    }

    private List<AppInstance> getServiceInstanceMatchedTag(List<AppInstance> instances) {
        // Groups instances by their value under the default tag key; instances without that key go
        // under NOT_TAG_MARK, and each group keeps input order.
        Map<String, List<AppInstance>> multimap = new HashMap<>();

        SameTagPreferredStrategy sameTagPreferredStrategy = discoveryStrategy.getSameTagPreferred();
        for (AppInstance instance : instances) {
            String key =
                    instance.getAppMetadata().getOrDefault(sameTagPreferredStrategy.getDefaultTagKey(),
                            NOT_TAG_MARK);
            List<AppInstance> instanceList = multimap.get(key);
            if (null == instanceList) {
                instanceList = new ArrayList<>();
                instanceList.add(instance);
                multimap.put(key, instanceList);
            } else {
                instanceList.add(instance);
            }
        }

        // Priority is trace tag, then the local instance's tag, then the default tag value, each
        // winning only if some instance carries it. Example: with groups gray=[A] and blue=[B,C],
        // trace tag gray gives [A]; trace tag red with local tag blue gives [B,C].
        if (sameTagPreferredStrategy.isTraceTagEnabled()) {
            String traceTag = obtainTraceTag(sameTagPreferredStrategy);
            if (StrUtil.isNotEmpty(traceTag) && multimap.containsKey(traceTag)) {
                return multimap.get(traceTag);
            }
        }
        if (sameTagPreferredStrategy.isLocalTagEnabled()) {
            // get has no default, so a missing local tag yields null, which isNotEmpty rejects;
            // this needs appContext to have an instance.
            String localTag = appContext.getAppInstance().getAppMetadata().get(sameTagPreferredStrategy.getDefaultTagKey());
            if (StrUtil.isNotEmpty(localTag) && multimap.containsKey(localTag)) {
                return multimap.get(localTag);
            }
        }
        // If the default tag value equals NOT_TAG_MARK, the untagged instances are the ones
        // selected here.
        if (multimap.containsKey(sameTagPreferredStrategy.getDefaultTagValue())) {
            return multimap.get(sameTagPreferredStrategy.getDefaultTagValue());
        }
        // No group matched, so the zone-filtered list is returned unchanged.
        return instances;
    }
}
