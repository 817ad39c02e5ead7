/*
 * Runs the fixed-delay watch in a scheduling-enabled context and checks that each new value of the
 * system property config.client.state leads to one AppRefreshEvent whose source is the
 * AppContextRefresher bean.
 */
package org.zenritec.core.bootstrap.config.client;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.zenritec.core.context.refresh.AppContextRefresher;
import org.zenritec.core.event.context.AppRefreshEvent;
import org.zenritec.core.launcher.SystemPropertiesRestoring;

class FixedDelaySchedulingAppConfigClientWatchTest extends SystemPropertiesRestoring {

    @Configuration(proxyBeanMethods = false)
    @EnableScheduling
    static class WatchConfig {

        /**
         * The scheduler thread adds events while the test thread reads them, hence a copy-on-write
         * list.
         */
        final List<AppRefreshEvent> events = new CopyOnWriteArrayList<>();

        @Bean
        AppContextRefresher appContextRefresher(ApplicationEventPublisher publisher) {
            return new AppContextRefresher(publisher);
        }

        @Bean
        FixedDelaySchedulingAppConfigClientWatch watch(AppContextRefresher refresher) {
            return new FixedDelaySchedulingAppConfigClientWatch(refresher);
        }

        /**
         * Listeners run on the publishing thread, so each event is recorded as the watch publishes
         * it.
         */
        @EventListener
        void onRefresh(AppRefreshEvent event) {
            events.add(event);
        }
    }

    @Test
    void eachNewStateRefreshesTheContext() {
        new ApplicationContextRunner().withUserConfiguration(WatchConfig.class)
            .withPropertyValues("spring.application.name=test", "spring.bootstrap.config.client.watch.initial-delay=0",
                "spring.bootstrap.config.client.watch.delay=50")
            .run(ctx -> {
                System.setProperty("config.client.state", "s1");
                Thread.sleep(400);
                System.setProperty("config.client.state", "s2");
                Thread.sleep(400);
                // Two distinct states give exactly two events: polls that see an unchanged state
                // publish nothing.
                assertThat(ctx.getBean(WatchConfig.class).events).hasSize(2)
                    .allSatisfy(e -> assertThat(e.getSource()).isSameAs(ctx.getBean(AppContextRefresher.class)));
            });
    }
}
