/*
 * Binds spring.application.* properties into the ApplicationInfo bean and checks the parsed values
 * and the defaults of unset fields.
 */
package org.zenritec.core.application;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class ApplicationInfoTest {

    @Test
    void bindsSpringApplicationProperties() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(ApplicationAutoConfiguration.class))
            .withPropertyValues("spring.application.name=demo", "spring.application.id=demo-1",
                "spring.application.weight=3", "spring.application.metadata.k=v", "spring.application.props.n=42",
                "spring.application.run-listeners.exclude=a,b", "spring.application.profiles.active=dev, test")
            .run(ctx -> {
                ApplicationInfo info = ctx.getBean(ApplicationInfo.class);
                assertThat(info.getName()).isEqualTo("demo");
                assertThat(info.getId()).isEqualTo("demo-1");
                assertThat(info.getWeight()).isEqualTo(3);
                assertThat(info.getMetadata()).containsOnly(entry("k", "v"));
                // The props entry "42" is read back as the int 42.
                assertThat(info.getInt("n")).isEqualTo(42);
                // The comma-separated exclude list splits into two entries.
                assertThat(info.getRunListeners().getExclude()).containsExactly("a", "b");
                // Splitting "dev, test" keeps the space, so the second profile is " test".
                assertThat(info.getProfiles().getActiveProfiles()).containsOnly("dev", " test");
                assertThat(info.getCluster()).isEqualTo("unknown");
                assertThat(info.getPlatform()).isEqualTo("default");
                // The props map can be changed after binding.
                info.getProps().put("b", "yes");
                // The text "yes" is not read as true.
                assertThat(info.getBoolean("b")).isFalse();
            });
    }
}
