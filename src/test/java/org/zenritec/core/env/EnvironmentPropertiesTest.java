/*
 * Checks prefixed property lookup. Keys under a prefix are read from the Spring environment first,
 * and from the given Properties only when the environment lacks them. Typed getters parse the
 * value or fall back to a default. Without an explicit context, the held application context is
 * used.
 */
package org.zenritec.core.env;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.zenritec.core.support.SpringContextHolder;

class EnvironmentPropertiesTest {

    @Configuration(proxyBeanMethods = false)
    static class Cfg {
    }

    @Test
    void prefixedKeysComeFromTheEnvironmentThenTheProperties() {
        Map<String, Object> source = new HashMap<>();
        source.put("app.db.port", "5432");
        source.put("app.name", "demo");
        Properties props = new Properties();
        props.setProperty("app.extra", "fromProps");
        props.setProperty("app.name", "shadowed");
        try (GenericApplicationContext ctx = new GenericApplicationContext()) {
            // addFirst gives the map top precedence, and it is added before refresh so its keys
            // are visible to the lookups.
            ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", source));
            ctx.refresh();
            EnvironmentPrefixProperties p = new EnvironmentPrefixProperties(ctx, "app", props);
            // "name" exists in both sources; the environment's "demo" wins over "shadowed".
            assertThat(p.getProperty("name")).isEqualTo("demo");
            assertThat(p.getProperty("extra")).isEqualTo("fromProps");
            // Group and key are joined under the prefix, so "db" and "port" read app.db.port and
            // parse it to 5432.
            assertThat(p.getIntProperty("db", "port", 0)).isEqualTo(5432);
            assertThat(p.getIntProperty("db", "nope", 7)).isEqualTo(7);
            // A blank group yields the default 9 instead of a value.
            assertThat(p.getIntProperty(" ", "port", 9)).isEqualTo(9);
            // With a null prefix, the group carries the whole path, so "app.db" plus "port" still
            // reaches 5432.
            assertThat(new EnvironmentProperties(ctx, null).getLongProperty("app.db", "port", 0L)).isEqualTo(5432L);
        }
    }

    @Test
    void withoutAContextTheHeldOneIsRead() {
        // Cleared so the context started below becomes the held one, rather than one left over
        // from an earlier test.
        SpringContextHolder.clearApplicationContext();
        try (ConfigurableApplicationContext ctx = new SpringApplicationBuilder(Cfg.class).web(WebApplicationType.NONE)
            .run("--spring.application.name=t", "--app.name=boot")) {
            // No context is passed in, so "app.name" must come from the running Boot app's
            // command-line argument.
            assertThat(new EnvironmentProperties(new Properties()).getProperty("app.name")).isEqualTo("boot");
        }
    }

    @Test
    void emptyPropertySourceIsOneNamedInstance() {
        EmptyPropertySource source = EmptyPropertySource.getInstance();
        // getInstance returns one shared instance, and it holds no properties.
        assertThat(source).isSameAs(EmptyPropertySource.getInstance());
        assertThat(source.getName()).isEqualTo("emptyPropertySource");
        assertThat(source.getProperty("x")).isNull();
    }
}
