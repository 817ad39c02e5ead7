/*
 * Filters service instances against one routing rule whose destinations are picked by weight. The
 * constructor wraps each destination of the rule in a DestinationPredicate and hands each one,
 * paired with its weight, to a MapContentedWeightRandomBalancer. Each filter call draws one
 * destination from the balancer and keeps the instances whose metadata satisfies that
 * destination's target conditions. Subclasses supply getMetadata, which the inner predicate calls
 * for every instance it tests.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.zenritec.commons.loadbalancer.random.MapContentedWeightRandomBalancer;
import org.zenritec.core.bootstrap.breaker.routing.condition.AppRoutingMatchers;
import org.zenritec.core.bootstrap.breaker.routing.condition.BaseRoutingCondition;
import org.zenritec.core.bootstrap.breaker.routing.condition.MapConditionContext;

import reactor.core.publisher.Flux;

public abstract class AppRoutingPredicate<T> {

    private AppRouting                                                                routing;
    private MapContentedWeightRandomBalancer<AppRoutingPredicate<T>.DestinationPredicate, Double> random;

    public AppRoutingPredicate(AppRouting routing) {
        this.routing = routing;
        // Each destination's weight is unboxed with intValue() and converted to double before it
        // is paired with the destination for the balancer.
        this.random = new MapContentedWeightRandomBalancer<AppRoutingPredicate<T>.DestinationPredicate, Double>(routing.getRoute()
                                                                                                                       .stream()
                                                                                                                       .map(it -> Pair.of(
                                                                                                                                        new DestinationPredicate(it),
                                                                                                                                        (double) it.getWeight().intValue()))
                                                                                                                       .collect(Collectors
                                                                                                                                        .toList()));
    }

    /**
     * get metadata of an instance
     *
     * @param instance an instance
     * @return metadata of instance
     */
    public abstract Map<String, String> getMetadata(T instance);

    public boolean isTracingMatched() {
        return AppRoutingUtil.isTracingMatched(routing);
    }

    /**
     * One destination is drawn per call, so every instance in the list is tested against the same
     * destination rather than against a fresh draw per instance.
     */
    public List<T> filter(MapConditionContext context, List<T> instances) {
        DestinationPredicate destinationPredicate = getDestinationPredicate();
        return instances.stream()
                        .filter(it -> destinationPredicate.test(context, it))
                        .collect(Collectors.toList());
    }

    /**
     * The destination is drawn when this method is called, not when the Flux is subscribed, so
     * resubscribing to the returned Flux reuses that destination.
     */
    public Flux<T> filter(MapConditionContext context, Flux<T> instances) {
        DestinationPredicate destinationPredicate = getDestinationPredicate();
        return instances.filter(it -> destinationPredicate.test(context, it));
    }

    public DestinationPredicate getDestinationPredicate() {
        return random.random();
    }

    /**
     * Pairs a destination with a condition built from its matcher entries under the target scope,
     * so its keys take the form "target.<name>".
     */
    private class DestinationPredicate {

        private AppRoutingDestination destination;
        private BaseRoutingCondition  baseCondition;

        public DestinationPredicate(AppRoutingDestination destination) {
            this.destination = destination;
            this.baseCondition = AppRoutingMatchers.bindTo(AppRoutingScope.TARGET,
                                                           destination);
        }

        public boolean test(MapConditionContext context, T instance) {
            // The instance metadata goes into a child context whose parent is the caller's
            // context, so the caller's map is never changed. Keys such as "target.version" resolve
            // against this instance first and fall back to the parent.
            MapConditionContext newContext = new MapConditionContext(context);
            newContext.addContext("target", getMetadata(instance));
            return baseCondition.matchContext(newContext);
        }

    }

}
