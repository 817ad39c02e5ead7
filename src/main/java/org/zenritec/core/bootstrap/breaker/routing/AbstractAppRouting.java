/*
 * Per-service routing table holding predicates built from the rules that apply to this
 * application. refresh runs in the constructor and again on change events. It keeps the rules
 * accepted by AppRoutingUtil.isRoutingMatched and turns each into a predicate through the
 * subclass's predicate method. getMatchedRoutingPredicates then keeps, on every call, only those
 * predicates matched against the current tracing state.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;

public abstract class AbstractAppRouting<T> implements AppRoutingTable<T> {

    private String serviceId;
    /**
     * Null after refresh(null), which makes getMatchedRoutingPredicates return a new empty list;
     * each refresh replaces the whole list rather than editing it.
     */
    private List<AppRoutingPredicate<T>> matchedRoutingRules;

    AppInstance instance;

    /**
     * Constructor for AppRoutingTable. </br> the constructor will refresh routing
     * table to cache.
     *
     * @param serviceId
     * @param routingList
     */
    @Deprecated
    public AbstractAppRouting(String serviceId, List<AppRouting> routingList) {
        this(serviceId, routingList, AppContext.getInstance());
    }

    /**
     * Constructor for AppRoutingTable. </br> the constructor will refresh routing
     * table to cache.
     *
     * @param serviceId
     * @param routingList
     */
    public AbstractAppRouting(String serviceId, List<AppRouting> routingList, AppInstance instance) {
        this.serviceId = serviceId;
        this.instance = instance;
        // predicate() is first called from here, before any subclass constructor body has run.
        refresh(routingList);
    }

    public List<AppRoutingPredicate<T>> getMatchedRoutingPredicates() {
        if (matchedRoutingRules != null) {
            return matchedRoutingRules.stream().filter(AppRoutingPredicate::isTracingMatched).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    @Override
    public AbstractAppRouting<T> refresh(List<AppRouting> routings) {
        if (routings != null) {
            matchedRoutingRules = // 过滤当前应用匹配的规则
                    routings.stream().filter(AppRoutingUtil::isRoutingMatched).map(this::predicate).collect(Collectors.toList());
            return this;
        }
        matchedRoutingRules = null;
        return this;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Table with no service id and no rules, so its predicate list is empty; its predicate
     * override reads metadata straight from AppInstance.
     */
    public static AbstractAppRouting EMPTY = new AbstractAppRouting<AppInstance>(null, Collections.<AppRouting>emptyList()) {
        @Override
        public AppRoutingPredicate<AppInstance> predicate(AppRouting routing) {
            return new AppRoutingPredicate<AppInstance>(routing) {
                @Override
                public Map<String, String> getMetadata(AppInstance instance) {
                    return instance.getAppMetadata();
                }
            };
        }
    };

    /**
     * Casts the shared EMPTY table to any element type; with no predicates it never filters an
     * instance.
     */
    @SuppressWarnings("unchecked")
    public static final <T> AbstractAppRouting<T> emptyAbstractAppRoutingTable() {
        return EMPTY;
    }
}
