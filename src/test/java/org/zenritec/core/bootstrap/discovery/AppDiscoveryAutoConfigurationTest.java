/*
 * Starts the application and discovery auto-configurations in plain, servlet and reactive test
 * contexts, with two instances of service svc declared through simple discovery properties, and
 * checks what the discovery client beans return. Strategy filtering and user interceptors are
 * tested after an ApplicationReadyEvent that the tests publish by hand through ready(); the
 * strategy test shows that before it the configured instances come back unfiltered. The trace tag
 * lives in the baggage of the bridge from TracerBridgeFactory, which is shared between tests, so
 * resetTraceTag empties it after each one.
 */
package org.zenritec.core.bootstrap.discovery;

import static java.util.Collections.singletonMap;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;
import static org.zenritec.core.bootstrap.discovery.constants.DiscoveryConstants.TRACE_TAG_KEY;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.context.runner.ReactiveWebApplicationContextRunner;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.application.ApplicationAutoConfiguration;
import org.zenritec.core.application.DefaultAppInstanceManager;
import org.zenritec.core.application.InternalAppInstance;
import org.zenritec.core.bootstrap.discovery.simple.SimpleAppDiscoveryClient;
import org.zenritec.core.support.SpringContextHolder;
import org.zenritec.core.tracer.TracerBridgeFactory;
import org.zenritec.sdk.toolkit.model.Holder;

import reactor.core.publisher.Flux;

class AppDiscoveryAutoConfigurationTest {

    private static final AutoConfigurations CONFIGURATIONS =
        AutoConfigurations.of(ApplicationAutoConfiguration.class, AppDiscoveryAutoConfiguration.class);
    private static final String SVC = "spring.bootstrap.discovery.simple.remote.svc";
    private static final String STRATEGY = "spring.bootstrap.discovery.strategy.";
    /**
     * Each entry's app-uri supplies host and port, so the first entry yields the host and port
     * 8081 asserted in the servlet test, and the __role values v1 and v2 are the tags the strategy
     * test matches.
     */
    private static final String[] INSTANCES = {"spring.application.name=test",
        SVC + "[0].app-uri=http://10.0.0.1:8081", SVC + "[0].app-instance-id=i1", SVC + "[0].app-metadata.__role=v1",
        SVC + "[1].app-uri=http://10.0.0.2:8082", SVC + "[1].app-instance-id=i2", SVC + "[1].app-metadata.__role=v2"};

    /**
     * Runners are immutable, so each withPropertyValues or withBean call on this shared runner
     * returns a new runner and nothing leaks between tests.
     */
    private final ApplicationContextRunner runner =
        new ApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(INSTANCES);

    /**
     * Carries only the annotation; enableAnnotationAddsNoBean compares a context that has it
     * against one that does not.
     */
    @Configuration(proxyBeanMethods = false)
    @EnableAppDiscoveryClient
    static class Enabled {
    }

    /**
     * Returning true from the before hook lets the lookup go on, and the after hook drops instance
     * i1 from whatever list it receives.
     */
    static class WithoutI1 implements AppDiscoveryClientInterceptor<AppInstance> {
        @Override
        public boolean beforeGetInstance(String serviceId, Holder<List<AppInstance>> instanceHolder) {
            return true;
        }

        @Override
        public List<AppInstance> afterGetInstance(String serviceId, List<AppInstance> appInstances) {
            return appInstances.stream().filter(i -> !"i1".equals(i.getAppInstanceId())).collect(Collectors.toList());
        }
    }

    /** Answers after a delay, as a remote registry would. */
    static class DelayedClient implements ReactiveAppDiscoveryClient {
        @Override
        public String clientDescription() {
            return "delayed";
        }

        /**
         * Emits one instance i9 for any service id after 20 ms, so the mixed test only sees it if
         * the mixed strategy waits for this slower client.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T extends AppInstance> Flux<T> getAppInstances(String serviceId) {
            return (Flux<T>) Flux.just(new InternalAppInstance(serviceId, 80, "h9", "i9", false))
                .delayElements(Duration.ofMillis(20));
        }

        @Override
        public Flux<String> getServiceList() {
            return Flux.empty();
        }
    }

    @AfterEach
    void resetTraceTag() {
        // Injecting an empty value clears any trace tag a test set, because every test uses the
        // same bridge.
        TracerBridgeFactory.getTracerBridge().inject(singletonMap(TRACE_TAG_KEY, ""));
    }

    /**
     * Publishes the ready event by hand on the given context; callers pass
     * getSourceApplicationContext to reach the real context behind the runner's assertable
     * wrapper.
     */
    static void ready(ConfigurableApplicationContext ctx) {
        ctx.publishEvent(new ApplicationReadyEvent(new SpringApplication(), new String[0], ctx, Duration.ZERO));
    }

    static List<String> ids(List<? extends AppInstance> instances) {
        return instances.stream().map(AppInstance::getAppInstanceId).collect(Collectors.toList());
    }

    @Test
    void configuredInstancesAreFoundThroughTheEnhancedClient() {
        new WebApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(INSTANCES)
            .withPropertyValues("spring.bootstrap.discovery.simple.order=3").run(ctx -> {
                // The bean named discoveryClient is the enhanced client, and a by-type lookup of
                // AppDiscoveryClient resolves to that same bean.
                assertThat(ctx.getBean("discoveryClient")).isInstanceOf(EnhancedAppDiscoveryClient.class)
                    .isSameAs(ctx.getBean(AppDiscoveryClient.class));
                EnhancedAppDiscoveryClient client = ctx.getBean(EnhancedAppDiscoveryClient.class);
                List<AppInstance> instances = client.getAppInstances("svc");
                assertThat(ids(instances)).containsExactly("i1", "i2");
                AppInstance i1 = instances.get(0);
                assertThat(i1.getAppHost()).isEqualTo("10.0.0.1");
                assertThat(i1.getAppPort()).isEqualTo(8081);
                assertThat(i1.getAppMetadata()).containsOnly(entry("__role", "v1"));
                assertThat(i1.getAppUri()).isEqualTo(URI.create("http://10.0.0.1:8081"));
                // An unknown service gives an empty list, not null.
                assertThat(client.getAppInstances("nope")).isEmpty();
                assertThat(client.getServiceList()).containsExactly("svc");
                assertThat(ctx.getBean(SimpleAppDiscoveryClient.class).getClientOrder()).isEqualTo(3);
                assertThat(ctx).hasBean("appDiscoveryStrategyServletFilter");
            });
    }

    @Test
    void configuredInstancesAreFoundReactively() {
        new ReactiveWebApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(INSTANCES)
            .run(ctx -> {
                // In a reactive context the enhanced reactive client is registered as
                // reactiveDiscoveryClient, while a discoveryClient bean still exists, as checked
                // below.
                assertThat(ctx.getBean("reactiveDiscoveryClient")).isInstanceOf(ReactiveEnhancementAppDiscoveryClient.class);
                ReactiveEnhancementAppDiscoveryClient client = ctx.getBean(ReactiveEnhancementAppDiscoveryClient.class);
                assertThat(ids(client.getAppInstances("svc").collectList().block())).containsExactly("i1", "i2");
                assertThat(client.getServiceList().collectList().block()).containsExactly("svc");
                assertThat(ctx).hasBean("discoveryClient").hasBean("appDiscoveryStrategyReactiveFilter");
            });
    }

    @Test
    void mixedDiscoveryWaitsForEveryClient() {
        // Turns on the mixed strategy and adds the delayed reactive client beside the simple one;
        // the order of results across clients is not fixed, hence the any-order check.
        new ReactiveWebApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(INSTANCES)
            .withPropertyValues(STRATEGY + "discovery-mixed=true").withBean(DelayedClient.class).run(ctx -> {
                ready(ctx.getSourceApplicationContext());
                assertThat(ids(ctx.getBean(ReactiveEnhancementAppDiscoveryClient.class).getAppInstances("svc")
                    .collectList().block())).containsExactlyInAnyOrder("i1", "i2", "i9");
            });
    }

    @Test
    void strategyNarrowsTheInstancesOnceReady() {
        // The local zone and i1's zone are both z1, same-zone preference is off, and tag
        // preference reads the trace tag with v1 as the default tag value.
        runner.withPropertyValues("spring.application.zone=z1", SVC + "[0].app-metadata.__zone=z1",
            STRATEGY + "enabled=true", STRATEGY + "same-zone-preferred=false",
            STRATEGY + "same-tag-preferred.enabled=true", STRATEGY + "same-tag-preferred.trace-tag-enabled=true",
            STRATEGY + "same-tag-preferred.default-tag-value=v1").run(ctx -> {
                EnhancedAppDiscoveryClient client = ctx.getBean(EnhancedAppDiscoveryClient.class);
                // Before the ready event the strategy has no effect and both instances come back.
                assertThat(ids(client.getAppInstances("svc"))).containsExactly("i1", "i2");
                ready(ctx.getSourceApplicationContext());
                // With no trace tag, the default value v1 picks i1, whose __role is v1.
                assertThat(ids(client.getAppInstances("svc"))).containsExactly("i1");
                // Filtering narrows only the returned list; the instance manager still holds i2.
                assertThat(ctx.getBean(DefaultAppInstanceManager.class).getAppInstance("svc", "i2")).isNotNull();
                // A trace tag of v2 takes over from the default value, so i2 alone is returned
                // next.
                TracerBridgeFactory.getTracerBridge().inject(singletonMap(TRACE_TAG_KEY, "v2"));
                assertThat(ids(client.getAppInstances("svc"))).containsExactly("i2");
                // getAllAppInstances bypasses the strategy, while getZoneAppInstances keeps only
                // i1, the one instance with zone z1, even though same-zone preference is off.
                assertThat(ids(client.getAllAppInstances("svc"))).containsExactly("i1", "i2");
                assertThat(ids(client.getZoneAppInstances("svc"))).containsExactly("i1");
                assertThat(ctx.getBean(AppDiscoveryStrategyInfo.class).getSameTagPreferred().isTraceTagEnabled()).isTrue();
            });
    }

    @Test
    void userInterceptorSeesTheInstancesOnceReady() {
        runner.withBean(WithoutI1.class).run(ctx -> {
            ready(ctx.getSourceApplicationContext());
            // Once the ready event has run, the user interceptor applies and removes i1.
            assertThat(ids(ctx.getBean(EnhancedAppDiscoveryClient.class).getAppInstances("svc"))).containsExactly("i2");
        });
    }

    @Test
    void providerGivesTheContextsDiscoveryClient() {
        // The holder is static, so it is cleared before each use and again in finally, even when
        // an assertion fails, leaving no closed context behind for other tests.
        try {
            runner.run(ctx -> {
                SpringContextHolder.clearApplicationContext();
                SpringContextHolder.setApplicationContext(ctx.getSourceApplicationContext());
                assertThat(AppDiscoveryClientProvider.discoveryClient()).isSameAs(ctx.getBean("discoveryClient"));
            });
            new ReactiveWebApplicationContextRunner().withConfiguration(CONFIGURATIONS).withPropertyValues(INSTANCES)
                .run(ctx -> {
                    SpringContextHolder.clearApplicationContext();
                    SpringContextHolder.setApplicationContext(ctx.getSourceApplicationContext());
                    assertThat(AppDiscoveryClientProvider.discoveryClient()).isSameAs(ctx.getBean("discoveryClient"));
                });
        } finally {
            SpringContextHolder.clearApplicationContext();
        }
    }

    @Test
    void enableAnnotationAddsNoBean() {
        // The annotated context has exactly one more bean definition, the Enabled class itself,
        // and contains all of the plain context's names, so the annotation registers nothing
        // further.
        runner.withUserConfiguration(Enabled.class).run(annotated -> runner.run(plain ->
            assertThat(annotated.getBeanDefinitionNames()).hasSize(plain.getBeanDefinitionNames().length + 1)
                .contains(plain.getBeanDefinitionNames())));
    }
}
