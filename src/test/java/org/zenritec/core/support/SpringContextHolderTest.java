/*
 * Starts a small non-web Spring application and checks the static SpringContextHolder against it.
 * It covers access to the running context, property lookup with a default, lazy bean lookup, event
 * publishing and binding a map of strings onto a bean. The holder is cleared first so it can only
 * point at the context started here. The base class puts back the system properties set along the
 * way.
 */
package org.zenritec.core.support;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;
import org.zenritec.core.application.ApplicationAutoConfiguration;
import org.zenritec.core.convert.EnhancedConversionService;
import org.zenritec.core.launcher.SystemPropertiesRestoring;

@ExtendWith(OutputCaptureExtension.class)
class SpringContextHolderTest extends SystemPropertiesRestoring {

    /**
     * Event type used to check that publishEvent reaches listeners of the started context.
     */
    static class Ping extends ApplicationEvent {
        Ping() {
            super("ping");
        }
    }

    /**
     * Collects every Ping delivered to its listener method.
     */
    static class Pings {
        final List<Ping> seen = new ArrayList<>();

        @EventListener
        void on(Ping ping) {
            seen.add(ping);
        }
    }

    /**
     * Declares only Pings and imports ApplicationAutoConfiguration. The EnhancedConversionService
     * looked up below is expected to come from that import.
     */
    @Configuration(proxyBeanMethods = false)
    @ImportAutoConfiguration(ApplicationAutoConfiguration.class)
    static class Cfg {
        @Bean
        Pings pings() {
            return new Pings();
        }
    }

    /**
     * Binding target, public and with setters so values are set through them; the "nope" key has
     * no setter.
     */
    public static class Target {
        LocalDateTime at;
        Integer n;

        public void setAt(LocalDateTime at) {
            this.at = at;
        }

        public void setN(Integer n) {
            this.n = n;
        }
    }

    @Test
    void givesStaticAccessToTheStartedApp(CapturedOutput output) {
        SpringContextHolder.clearApplicationContext();
        // Set before startup and expected to be readable through the holder, since the context's
        // environment includes JVM system properties.
        System.setProperty("holder.key", "v1");
        try (ConfigurableApplicationContext ctx = new SpringApplicationBuilder(Cfg.class).web(WebApplicationType.NONE)
            .run("--spring.application.name=t")) {
            assertThat(SpringContextHolder.getApplicationContext()).isSameAs(ctx);
            assertThat(SpringContextHolder.getProperty("holder.key")).isEqualTo("v1");
            // A missing key falls back to the given default, 7.
            assertThat(SpringContextHolder.getProperty("holder.nope", Integer.class, 7)).isEqualTo(7);
            // lazyBeanInit gives a supplier; get() is expected to return the same bean the context
            // holds.
            assertThat(SpringContextHolder.lazyBeanInit(EnhancedConversionService.class).get())
                .isSameAs(ctx.getBean(EnhancedConversionService.class));

            Ping ping = new Ping();
            SpringContextHolder.publishEvent(ping);
            assertThat(ctx.getBean(Pings.class).seen).containsExactly(ping);

            Target target = new Target();
            Map<String, Object> values = new HashMap<>();
            // Strings are converted to the setter types: "2020-01-05 10:11:12" to a LocalDateTime
            // and "42" to Integer 42.
            values.put("at", "2020-01-05 10:11:12");
            values.put("n", "42");
            // No property matches "nope", so binding is expected to log one WARN line naming
            // Target.nope instead of failing.
            values.put("nope", "x");
            SpringContextHolder.bindBeanProperties(target, values);
            assertThat(target.at).isEqualTo(LocalDateTime.of(2020, 1, 5, 10, 11, 12));
            assertThat(target.n).isEqualTo(42);
            // Splits the captured output into lines and keeps those mentioning "Target.", so
            // exactly one warning must have been written for the whole bind.
            List<String> warnings = Arrays.stream(output.getAll().split("\\R"))
                .filter(line -> line.contains("Target.")).collect(Collectors.toList());
            assertThat(warnings).singleElement().asString().contains("WARN", "Target.nope");
        }
    }
}
