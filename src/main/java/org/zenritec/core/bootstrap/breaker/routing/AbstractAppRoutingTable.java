/*
 * Keeps the routing rules for one service, turning each AppRouting into a predicate supplied by
 * the subclass. refresh keeps only the routings whose source match holds.
 * getMatchedRoutingPredicates then narrows those further, on each call, to the ones whose trace
 * match holds in the current context.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.zenritec.core.application.AppInstance;

public abstract class AbstractAppRoutingTable<T> implements AppRoutingTable<T> {

    private String serviceId;

    private List<AppRoutingPredicate<T>> matchedRoutingRules;

    /**
     * Shared raw-typed instance with a null service id and no rules; its predicates read an
     * instance's app metadata.
     */
    public static AbstractAppRoutingTable EMPTY = new AbstractAppRoutingTable<AppInstance>(null, Collections.emptyList()) {
        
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
     * Returns the one shared EMPTY object for every T, through an unchecked conversion.
     */
    public static final <T> AbstractAppRoutingTable<T> emptyAbstractAppRoutingTable() {
        return EMPTY;
    }
    
    public AbstractAppRoutingTable(String serviceId, List<AppRouting> routingList) {
        this.serviceId = serviceId;
        // refresh calls the abstract predicate method during construction, before subclass fields
        // are assigned, so predicate must not depend on them.
        this.refresh(routingList);
    }

    public List<AppRoutingPredicate<T>> getMatchedRoutingPredicates() {
        if (this.matchedRoutingRules != null) {
            // The trace check runs on every call, so the result can change with the current
            // thread's context.
            return this.matchedRoutingRules.stream().filter(AppRoutingPredicate::isTracingMatched).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    @Override
    public abstract AppRoutingPredicate<T> predicate(AppRouting routing);

    @Override
    public AbstractAppRoutingTable<T> refresh(List<AppRouting> routings) {
        if (routings != null) {
            // Routings whose source match fails are dropped here and never reach predicate.
            this.matchedRoutingRules = routings.stream().filter(AppRoutings::isRoutingMatched).map(this::predicate).collect(Collectors.toList());
            return this;
        }
        // A null list clears the rules, and getMatchedRoutingPredicates then returns an empty
        // list.
        this.matchedRoutingRules = null;
        return this;
    }

    @Override
    public String getServiceId() {
        return this.serviceId;
    }

}
