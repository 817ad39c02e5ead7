/*
 * Covers metadata listeners in two ways. In a Boot context with the application
 * auto-configuration, an application refresh event must produce exactly one metadata refresh event
 * holding only the cluster name. The abstract listener's template must turn an event into
 * metadata, process it, and then call the after hook.
 */
package org.zenritec.core.event.metadata;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;
import org.zenritec.core.application.ApplicationAutoConfiguration;
import org.zenritec.core.application.ApplicationInfoMetadata;
import org.zenritec.core.application.DefaultApplicationMetadata;
import org.zenritec.core.application.metadata.GenericMetadata;
import org.zenritec.core.event.context.AppRefreshEvent;
import org.zenritec.core.support.SpringContextHolder;

class ClusterMetadataListenerTest {

    /**
     * Collects every metadata refresh event published in the context, so the test can count them.
     */
    static class Refreshes {
        final List<MetadataRefreshEvent> events = new ArrayList<>();

        @EventListener
        void on(MetadataRefreshEvent event) {
            events.add(event);
        }
    }

    @Configuration(proxyBeanMethods = false)
    @ImportAutoConfiguration(ApplicationAutoConfiguration.class)
    static class Cfg {
        @Bean
        Refreshes refreshes() {
            return new Refreshes();
        }
    }

    @Test
    void refreshRepublishesTheClusterMetadata() {
        // Cleared so the holder takes this context rather than one kept from another test.
        SpringContextHolder.clearApplicationContext();
        try (ConfigurableApplicationContext ctx = new SpringApplicationBuilder(Cfg.class).web(WebApplicationType.NONE)
            .run("--spring.application.name=t", "--spring.application.cluster=c1")) {
            // The listeners are expected to have run by the time publishEvent returns, so the
            // collected list is read straight away.
            ctx.publishEvent(new AppRefreshEvent(Object.class, null, "Rule Changed"));
            List<MetadataRefreshEvent> events = ctx.getBean(Refreshes.class).events;
            assertThat(events).hasSize(1);
            // containsOnly demands that nothing besides the cluster entry is refreshed.
            assertThat(events.get(0).getRefreshed()).containsOnly(entry(GenericMetadata.CLUSTER, "c1"));
        }
    }

    @Test
    void applicationListenerProcessesThenRunsTheAfterHook() {
        List<Object> calls = new ArrayList<>();
        // The anonymous subclass records its calls in order: the processed metadata first, then
        // "after".
        new AbstractApplicationMetadataListener<MetadataRefreshEvent>() {
            @Override
            protected ApplicationInfoMetadata obtainMetadataEvent(MetadataRefreshEvent event) {
                // Metadata is built straight from the event's map, so processMetadata receives a
                // value equal to that map.
                return DefaultApplicationMetadata.newMetadata(event.getMetadata());
            }

            @Override
            protected void processMetadata(MetadataRefreshEvent event, ApplicationInfoMetadata metadata) {
                calls.add(metadata);
            }

            @Override
            protected void afterPublishEvent(MetadataRefreshEvent event) {
                calls.add("after");
            }
        }.onApplicationEvent(new MetadataRefreshEvent(Collections.singletonMap("a", "1")));
        // The order matters: processing must finish before the after hook runs.
        assertThat(calls).containsExactly(Collections.singletonMap("a", "1"), "after");
    }
}
