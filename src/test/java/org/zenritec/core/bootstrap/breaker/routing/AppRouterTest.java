/*
 * Exercises the routing framework with a small instance type whose metadata map is what rule
 * conditions are matched against. The helpers build rules in which each destination carries a
 * "version" condition and a weight, and TestRouter plugs metadata access into the abstract router.
 * Rules come from an AppRoutingService lambda that receives the service id and a change listener.
 * The tests cover what each strategy returns when nothing matches, trace and source conditions,
 * weighted choice among destinations, swapping rules through the change event, the reactive
 * routers, and the need to start AppRouterContext before using it.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationListener;
import org.zenritec.core.bootstrap.breaker.matcher.AppMatcher;
import org.zenritec.core.bootstrap.breaker.matcher.TracingAppMatcher;
import org.zenritec.core.bootstrap.breaker.routing.service.AppRoutingService;
import org.zenritec.core.event.routing.AppRoutingChangedEvent;
import org.zenritec.core.tracer.TracerBridgeFactory;

import reactor.core.publisher.Flux;

class AppRouterTest {

    /**
     * toString returns only the id, so a routed list prints as "[a, b]" and route() results
     * compare as plain strings.
     */
    static class Inst {
        final String id;
        final Map<String, String> metadata;

        Inst(String id, Map<String, String> metadata) {
            this.id = id;
            this.metadata = metadata;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * Only A carries "__weight", which getWeight reads; B has none and is expected to weigh 1.
     */
    static final Inst A = new Inst("a", map("version", "v1", "__weight", "5"));
    static final Inst B = new Inst("b", map("version", "v2"));
    static final List<Inst> AB = Arrays.asList(A, B);

    /**
     * Reads the arguments as key, value pairs: map("version", "v1") gives {version=v1}. An odd
     * count fails on kvs[i + 1].
     */
    static Map<String, String> map(String... kvs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kvs.length; i += 2) {
            map.put(kvs[i], kvs[i + 1]);
        }
        return map;
    }

    /**
     * Shape is condition name to operator to expected value, e.g. cond("version", "exact", "v2")
     * gives {version={exact=v2}}.
     */
    static Map<String, Map<String, String>> cond(String name, String op, String value) {
        return Collections.singletonMap(name, map(op, value));
    }

    static AppRoutingDestination dest(int weight, String op, String value) {
        AppRoutingDestination d = new AppRoutingDestination().setWeight(weight);
        d.setMatcherMetadata(cond("version", op, value));
        return d;
    }

    /**
     * A single destination with weight 100 is the only candidate, so it is always the one drawn.
     */
    static AppRouting rule(String op, String value) {
        return new AppRouting().setRoute(Arrays.asList(dest(100, op, value)));
    }

    /**
     * Conditions are evaluated against each instance's own metadata map.
     */
    static AbstractAppRouting<Inst> routing(String serviceId, List<AppRouting> rules) {
        return new AbstractAppRouting<Inst>(serviceId, rules, null) {
            @Override
            public AppRoutingPredicate<Inst> predicate(AppRouting routing) {
                return new AppRoutingPredicate<Inst>(routing) {
                    @Override
                    public Map<String, String> getMetadata(Inst instance) {
                        return instance.metadata;
                    }
                };
            }
        };
    }

    /** A router as an application writes it. */
    static class TestRouter extends AbstractAppRouter<Inst> {
        TestRouter(AppRoutingService service, ApplicationRouting config) {
            super(service, config, null);
        }

        @Override
        public Map<String, String> getMetadata(Inst instance) {
            return instance.metadata;
        }

        @Override
        public AbstractAppRouting<Inst> newAppRouting(String serviceId, List<AppRouting> routingList) {
            return routing(serviceId, routingList);
        }
    }

    static AppRoutingInfo config(AppRoutingStrategy strategy) {
        return new AppRoutingInfo().setEnabled(true).setStrategy(strategy);
    }

    /**
     * Builds a fresh router per call whose service always returns the given rule, and routes A and
     * B for "svc-b".
     */
    static String route(AppRoutingInfo config, AppRouting rule) {
        return new TestRouter((sid, listener) -> Arrays.asList(rule), config).doRoute("svc-b", AB).toString();
    }

    @Test
    void routesInstancesByRulesAndStrategy() {
        AppRoutingInfo matched = config(AppRoutingStrategy.MATCHED);
        TestRouter router = new TestRouter((sid, listener) -> Arrays.asList(rule("exact", "v2")), matched);
        // Only B has version v2.
        assertThat(router.doRoute("svc-b", AB)).containsExactly(B);
        // Both null and empty candidate lists give an empty result.
        assertThat(router.doRoute("svc-b", null)).isEmpty();
        assertThat(router.doRoute("svc-b", Collections.<Inst>emptyList())).isEmpty();
        assertThat(router.getWeight(A)).isEqualTo(5);
        assertThat(router.getWeight(B)).isEqualTo(1);
        // With no routing service there are no rules, and every candidate is returned unchanged.
        assertThat(new TestRouter(null, matched).doRoute("svc-b", AB)).containsExactly(A, B);
        // The router holds the same config object, so disabling it afterwards turns routing off
        // for later calls.
        matched.setEnabled(false);
        assertThat(router.doRoute("svc-b", AB)).containsExactly(A, B);

        // When no instance matches, ALL yields nothing, while MATCHED falls back to the full list.
        assertThat(route(config(AppRoutingStrategy.ALL), rule("exact", "v9"))).isEqualTo("[]");
        assertThat(route(config(AppRoutingStrategy.MATCHED), rule("exact", "v9"))).isEqualTo("[a, b]");
        AppRoutingInfo specified = config(AppRoutingStrategy.SPECIFIED).setSpecifiedServices(Arrays.asList("svc-b"));
        TestRouter specifiedRouter = new TestRouter((sid, listener) -> Arrays.asList(rule("exact", "v9")), specified);
        // SPECIFIED applies the rule only to listed services: "svc-b" is filtered to nothing and
        // "svc-c" keeps every instance.
        assertThat(specifiedRouter.doRoute("svc-b", AB)).isEmpty();
        assertThat(specifiedRouter.doRoute("svc-c", AB)).containsExactly(A, B);
        // "in" and "not_in" take a comma-separated list: B's v2 is in "v2,v3", and A's v1 is not.
        assertThat(route(config(AppRoutingStrategy.ALL), rule("in", "v2,v3"))).isEqualTo("[b]");
        assertThat(route(config(AppRoutingStrategy.ALL), rule("not_in", "v2,v3"))).isEqualTo("[a]");
    }

    @Test
    void traceAndSourceConditionsDecideWhereARuleApplies() {
        // The rule targets v1 but only when the trace context has canary=yes.
        AppRouting traced = rule("exact", "v1")
            .setMatch(new AppMatch().setTrace(new TracingAppMatcher().setMatcher(cond("canary", "exact", "yes"))));
        TestRouter router = new TestRouter((sid, listener) -> Arrays.asList(traced), config(AppRoutingStrategy.ALL));
        // The trace baggage is set before each call. An empty canary fails the exact match, so the
        // rule does not apply, and under ALL nothing is returned.
        TracerBridgeFactory.getTracerBridge().inject(map("canary", ""));
        assertThat(router.doRoute("svc-b", AB)).isEmpty();
        TracerBridgeFactory.getTracerBridge().inject(map("canary", "yes"));
        assertThat(router.doRoute("svc-b", AB)).containsExactly(A);
        // Resetting canary to empty makes the rule stop applying again, so the outcome follows the
        // current baggage on every call.
        TracerBridgeFactory.getTracerBridge().inject(map("canary", ""));
        assertThat(router.doRoute("svc-b", AB)).isEmpty();

        // Source conditions see an empty context: only negative ones pass.
        AppRouting zone = rule("exact", "v2")
            .setMatch(new AppMatch().setSource(new AppMatcher().setMatcherMetadata(cond("zone", "exact", "z1"))));
        assertThat(route(config(AppRoutingStrategy.ALL), zone)).isEqualTo("[]");
        // The rule object is changed in place; route() builds a new router, which picks up the
        // change.
        zone.getMatch().getSource().setMatcherMetadata(cond("zone", "not_exact", "z9"));
        assertThat(route(config(AppRoutingStrategy.ALL), zone)).isEqualTo("[b]");
    }

    @Test
    void destinationsAreDrawnByWeight() {
        // "never" gives v1 weight 0 and v2 weight 100. "both" splits 1:1, so over 200 draws each
        // instance is all but certain to appear.
        AppRouting never = new AppRouting().setRoute(Arrays.asList(dest(0, "exact", "v1"), dest(100, "exact", "v2")));
        AppRouting both = new AppRouting().setRoute(Arrays.asList(dest(1, "exact", "v1"), dest(1, "exact", "v2")));
        Set<String> drawnNever = new HashSet<>();
        Set<String> drawnBoth = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            drawnNever.add(route(config(AppRoutingStrategy.ALL), never));
            drawnBoth.add(route(config(AppRoutingStrategy.ALL), both));
        }
        assertThat(drawnNever).containsExactly("[b]");
        assertThat(drawnBoth).containsExactlyInAnyOrder("[a]", "[b]");
    }

    @Test
    void routingChangeEventInstallsTheNewRules() {
        AtomicInteger calls = new AtomicInteger();
        AtomicReference<ApplicationListener<AppRoutingChangedEvent>> subscribed = new AtomicReference<>();
        // Counts how often the service is asked for rules and captures the listener the router
        // registers.
        TestRouter router = new TestRouter((sid, listener) -> {
            calls.incrementAndGet();
            subscribed.set(listener);
            return Arrays.asList(rule("exact", "v2"));
        }, config(AppRoutingStrategy.MATCHED));
        assertThat(router.doRoute("svc-b", AB)).containsExactly(B);
        List<AppRouting> rules = Arrays.asList(rule("exact", "v1"));
        AppRoutingChangedEvent event = new AppRoutingChangedEvent("svc-b", rules);
        // Delivering the event with new rules switches selection from B to A. The service is still
        // called only once, so the router installs the rules from the event.
        subscribed.get().onApplicationEvent(event);
        assertThat(router.doRoute("svc-b", AB)).containsExactly(A);
        assertThat(calls).hasValue(1);
        // The reactive router registers its own listener, and the same event is delivered to it.
        TestReactiveRouter reactive = new TestReactiveRouter((sid, listener) -> {
            subscribed.set(listener);
            return Arrays.asList(rule("exact", "v2"));
        }, config(AppRoutingStrategy.MATCHED));
        assertThat(reactive.doRoute("svc-b", Flux.just(A, B)).collectList().block()).containsExactly(B);
        subscribed.get().onApplicationEvent(event);
        assertThat(reactive.doRoute("svc-b", Flux.just(A, B)).collectList().block()).containsExactly(A);
        // The event's source is the rule list itself; a null list is rejected at construction.
        assertThat(event.getSource()).isSameAs(rules);
        assertThatThrownBy(() -> new AppRoutingChangedEvent("svc-b", null)).isInstanceOf(IllegalArgumentException.class);
    }

    /**
     * Reactive variant; dataType reports the element type of the routed Flux.
     */
    static class TestReactiveRouter extends AbstractReactiveAppRouter<Inst> {
        TestReactiveRouter(AppRoutingService service, ApplicationRouting config) {
            super(service, config, null);
        }

        @Override
        public Map<String, String> getMetadata(Inst instance) {
            return instance.metadata;
        }

        @Override
        public AbstractAppRouting<Inst> newAppRouting(String serviceId, List<AppRouting> routingList) {
            return routing(serviceId, routingList);
        }

        @Override
        protected Class<Inst> dataType() {
            return Inst.class;
        }
    }

    /**
     * Deprecated reactive variant, routed through doReactiveRoute rather than doRoute.
     */
    @SuppressWarnings("deprecation")
    static class TestRouter2 extends AbstractReactiveAppRouter2<Inst> {
        TestRouter2(AppRoutingService service, ApplicationRouting config) {
            super(service, config, null);
        }

        @Override
        public Map<String, String> getMetadata(Inst instance) {
            return instance.metadata;
        }

        @Override
        public AbstractAppRouting<Inst> newAppRouting(String serviceId, List<AppRouting> routingList) {
            return routing(serviceId, routingList);
        }
    }

    @Test
    void reactiveRouterRoutesAFlux() {
        AppRoutingService service = (sid, listener) -> Arrays.asList(rule("exact", "v2"));
        TestReactiveRouter router = new TestReactiveRouter(service, config(AppRoutingStrategy.MATCHED));
        assertThat(router.doRoute("svc-b", Flux.just(A, B)).collectList().block()).containsExactly(B);
        // An empty Flux routes to an empty result.
        assertThat(router.doRoute("svc-b", Flux.<Inst>empty()).collectList().block()).isEmpty();
        assertThat(new TestRouter2(service, config(AppRoutingStrategy.MATCHED))
            .doReactiveRoute("svc-b", Flux.just(A, B)).collectList().block()).containsExactly(B);
    }

    @Test
    void routerContextNeedsStart() {
        // Ending first clears any context left by earlier code, so the call is expected to throw
        // AppRoutingException with that exact message.
        AppRouterContext.end();
        assertThatThrownBy(AppRouterContext::toConditionContext).isInstanceOf(AppRoutingException.class)
            .hasMessage("调用RouterContext方法的时候，必须执行start方法进行上下文初始化");
        AppRouterContext.start();
        TracerBridgeFactory.getTracerBridge().inject(map("hop", "x"));
        // Baggage key "hop" is exposed in the condition context under the "trace." prefix.
        assertThat(AppRouterContext.toConditionContext().get("trace.hop")).isEqualTo("x");
        AppRouterContext.end();
    }
}
