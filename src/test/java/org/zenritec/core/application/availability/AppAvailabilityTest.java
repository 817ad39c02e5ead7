/*
 * Starts a non-web application with ApplicationAutoConfiguration and checks the availability
 * states after startup. It also checks the order of the state-change events and that an
 * ApplicationEventConsumer bean receives the context refresh. A second test checks that unknown
 * readiness text is rejected. Seen records what it receives so the assertions can read it from the
 * context.
 */
package org.zenritec.core.application.availability;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.zenritec.core.application.ApplicationAutoConfiguration;
import org.zenritec.core.context.ApplicationEventConsumer;
import org.zenritec.core.event.application.AppAvailabilityChangeEvent;

class AppAvailabilityTest {

    static class Seen {
        /**
         * Event sources in arrival order; each source is the new state.
         */
        final List<Object> changes = new ArrayList<>();
        /**
         * Incremented by the consumer bean for each ContextRefreshedEvent.
         */
        int refreshes;

        @EventListener
        void on(AppAvailabilityChangeEvent event) {
            changes.add(event.getSource());
        }
    }

    @Configuration(proxyBeanMethods = false)
    @ImportAutoConfiguration(ApplicationAutoConfiguration.class)
    static class Cfg {
        @Bean
        Seen seen() {
            return new Seen();
        }

        @Bean
        ApplicationEventConsumer refreshCounter(Seen seen) {
            return new ApplicationEventConsumer() {
                @Override
                public Class<? extends ApplicationEvent> getEventType() {
                    // Limits this consumer to context refresh events.
                    return ContextRefreshedEvent.class;
                }

                @Override
                public Consumer<ApplicationEvent> getConsumer() {
                    return event -> seen.refreshes++;
                }
            };
        }
    }

    @Test
    void startedAndReadyEventsSetTheStates() {
        try (ConfigurableApplicationContext ctx = new SpringApplicationBuilder(Cfg.class)
            .web(WebApplicationType.NONE).run("--spring.application.name=t")) {
            AppAvailability availability = ctx.getBean(AppAvailability.class);
            assertThat(availability.getLivenessState()).isEqualTo(AppLivenessState.CORRECT);
            assertThat(availability.getReadinessState()).isEqualTo(ReadinessState.ACCEPTING_TRAFFIC);
            Seen seen = ctx.getBean(Seen.class);
            // Liveness changes before readiness, and no other change events are seen.
            assertThat(seen.changes).containsExactly(AppLivenessState.CORRECT, ReadinessState.ACCEPTING_TRAFFIC);
            // The refresh event reaches the consumer exactly once.
            assertThat(seen.refreshes).isEqualTo(1);
        }
    }

    @Test
    void unknownReadinessTextIsRejected() {
        // The message is fixed text ending with the rejected input after the colon.
        assertThatThrownBy(() -> ReadinessState.forDesc("x")).isInstanceOf(IllegalArgumentException.class)
            .hasMessage("未知的readiness状态:x");
    }
}
