/*
 * Drives the servlet and reactive strategy interceptors directly over three instances: i1 in zone
 * z1 tagged v1, i2 in z1 tagged v2, and i3 in z2 with no tag. Each helper call builds a fresh
 * interceptor around the empty interceptor, so only the strategy's filtering shows, with a local
 * instance tagged v2 in the zone given. The trace tag is read from the tracer bridge baggage,
 * which resetBaggage clears after each test. Zone preference narrows first and falls back to every
 * instance when none shares the local zone; then a trace tag, or else the local tag, picks among
 * the rest.
 */
package org.zenritec.core.bootstrap.discovery;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.assertj.core.api.Assertions.assertThat;
import static org.zenritec.core.bootstrap.discovery.constants.DiscoveryConstants.DEFAULT_TAG_KEY;
import static org.zenritec.core.bootstrap.discovery.constants.DiscoveryConstants.TRACE_TAG_KEY;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.application.InternalAppInstance;
import org.zenritec.core.tracer.TracerBridge;
import org.zenritec.core.tracer.TracerBridgeFactory;
import org.zenritec.sdk.toolkit.model.Holder;

import reactor.core.publisher.Flux;

class AppDiscoveryStrategyDiscoveryClientInterceptorTest {

    private final TracerBridge bridge = TracerBridgeFactory.getTracerBridge();
    private final List<AppInstance> instances =
        asList(instance("i1", "z1", "v1"), instance("i2", "z1", "v2"), instance("i3", "z2", null));
    /**
     * JUnit makes a new test instance per test method, so each test starts from fresh strategy
     * defaults.
     */
    private final AppDiscoveryStrategyInfo info = new AppDiscoveryStrategyInfo();

    /**
     * Both keys are cleared because the first test injects a value under each.
     */
    @AfterEach
    void resetBaggage() {
        Map<String, String> reset = new HashMap<>();
        reset.put(TRACE_TAG_KEY, "");
        reset.put(DEFAULT_TAG_KEY, "");
        bridge.inject(reset);
    }

    /**
     * A null role leaves the tag key out of the metadata entirely, as for i3; the id also serves
     * as the host.
     */
    static AppInstance instance(String id, String zone, String role) {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("__zone", zone);
        if (role != null) {
            metadata.put(DEFAULT_TAG_KEY, role);
        }
        return new InternalAppInstance("svc", 80, id, id, false, metadata);
    }

    /** The local instance is tagged v2 and lives in the given zone. */
    static AppContext localIn(String zone) {
        // Built on every call, so each interceptor sees the zone passed in; its v2 tag is what the
        // local-tag rule matches.
        return AppContext.build(null, null,
            new InternalAppInstance("me", 80, "me", "me", false, singletonMap(DEFAULT_TAG_KEY, "v2")).setZone(zone));
    }

    static List<String> ids(List<AppInstance> instances) {
        return instances.stream().map(AppInstance::getAppInstanceId).collect(Collectors.toList());
    }

    /**
     * The list is copied so the interceptor works on its own list and the shared fixture stays as
     * it is.
     */
    private List<String> servlet(String zone) {
        return ids(new AppDiscoveryStrategyDiscoveryClientInterceptor(AppDiscoveryClientInterceptor.EMPTY_INTERCEPTOR,
            info, localIn(zone)).afterGetInstance("svc", new ArrayList<>(instances)));
    }

    private List<String> reactive(String zone) {
        return reactive(zone, Flux.fromIterable(instances));
    }

    private List<String> reactive(String zone, Flux<AppInstance> source) {
        return ids(new ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor(
            ReactiveAppDiscoveryClientInterceptor.EMPTY_INTERCEPTOR, info, localIn(zone))
            .afterGetInstance("svc", source).collectList().block());
    }

    @Test
    void zoneThenTraceTagThenLocalTagNarrowTheInstances() {
        // By default the strategy is off, and the tag keys and the default tag value are as
        // listed.
        assertThat(info.isEnabled()).isFalse();
        assertThat(info.getSameTagPreferred()).extracting(SameTagPreferredStrategy::getDefaultTagKey,
                SameTagPreferredStrategy::getTraceTagKey, SameTagPreferredStrategy::getDefaultTagValue)
            .containsExactly(DEFAULT_TAG_KEY, TRACE_TAG_KEY, "default");
        info.setEnabled(true);
        info.getSameTagPreferred().setEnabled(true).setLocalTagEnabled(true).setTraceTagEnabled(true);

        // Zone z1 leaves i1 and i2, and the local tag v2 picks i2; with z9 no instance matches, so
        // all three remain and v2 again picks i2.
        assertThat(servlet("z1")).containsExactly("i2");
        assertThat(servlet("z9")).containsExactly("i2");
        bridge.inject(singletonMap(TRACE_TAG_KEY, "v1"));
        // A trace tag of v1 takes precedence over the local tag v2.
        assertThat(servlet("z1")).containsExactly("i1");
        bridge.inject(singletonMap(TRACE_TAG_KEY, ""));
        // A value under the default tag key in the baggage does not change the local tag, which
        // still selects i2.
        bridge.inject(singletonMap(DEFAULT_TAG_KEY, "v1"));
        assertThat(servlet("z1")).containsExactly("i2");
    }

    @Test
    void reactiveZoneFilterFallsBackToAllInstancesAndReadsTheTraceTag() {
        assertThat(info.isSameZonePreferred()).isTrue();
        info.setEnabled(true);
        // With only zone preference on, z1 keeps i1 and i2, and the unmatched z9 falls back to all
        // three.
        assertThat(reactive("z1")).containsExactly("i1", "i2");
        assertThat(reactive("z9")).containsExactly("i1", "i2", "i3");
        info.getSameTagPreferred().setEnabled(true).setTraceTagEnabled(true);
        bridge.inject(singletonMap(TRACE_TAG_KEY, "v1"));
        assertThat(reactive("z1")).containsExactly("i1");
        AtomicInteger lookups = new AtomicInteger();
        // The source is delayed and counts subscriptions; a count of one shows that the filtering
        // subscribes to the lookup only once.
        assertThat(reactive("z1", Flux.fromIterable(instances).delayElements(Duration.ofMillis(5))
            .doOnSubscribe(s -> lookups.incrementAndGet()))).containsExactly("i1");
        assertThat(lookups).hasValue(1);
    }

    @Test
    void theWrappedInterceptorsBeforeHookDecides() {
        // The wrapped interceptor fills the holder and returns false; the strategy interceptor
        // returns that same false and leaves the holder's content as set.
        AppDiscoveryClientInterceptor<AppInstance> held = new AppDiscoveryClientInterceptor<AppInstance>() {
            @Override
            public boolean beforeGetInstance(String serviceId, Holder<List<AppInstance>> holder) {
                holder.set(instances);
                return false;
            }

            @Override
            public List<AppInstance> afterGetInstance(String serviceId, List<AppInstance> appInstances) {
                return appInstances;
            }
        };
        Holder<List<AppInstance>> holder = new Holder<>();
        assertThat(new AppDiscoveryStrategyDiscoveryClientInterceptor(held, info, localIn("z1"))
            .beforeGetInstance("svc", holder)).isFalse();
        assertThat(holder.get()).isSameAs(instances);
        // The reactive wrapper likewise returns false when the wrapped before hook does.
        ReactiveAppDiscoveryClientInterceptor<AppInstance> stop = new ReactiveAppDiscoveryClientInterceptor<AppInstance>() {
            @Override
            public boolean beforeGetInstance(String serviceId, Holder<Flux<AppInstance>> instanceHolder) {
                return false;
            }

            @Override
            public Flux<AppInstance> afterGetInstance(String serviceId, Flux<AppInstance> appInstances) {
                return appInstances;
            }
        };
        assertThat(new ReactiveAppDiscoveryStrategyDiscoveryClientInterceptor(stop, info, localIn("z1"))
            .beforeGetInstance("svc", new Holder<>())).isFalse();
    }
}
