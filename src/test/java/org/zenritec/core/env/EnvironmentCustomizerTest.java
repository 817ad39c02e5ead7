/*
 * Tests the environment post-processor on a bare environment and in a full Boot start. It must add
 * management defaults as the lowest-precedence property source. It must also mark the application
 * name as required, so a start without a name fails.
 */
package org.zenritec.core.env;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.MissingRequiredPropertiesException;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.zenritec.core.launcher.SystemPropertiesRestoring;

class EnvironmentCustomizerTest extends SystemPropertiesRestoring {

    @Configuration(proxyBeanMethods = false)
    static class Cfg {
    }

    /**
     * Cleared so that a name set elsewhere as a system property, as the launcher does, cannot
     * satisfy the required-name check.
     */
    @BeforeEach
    void noNameProperty() {
        System.clearProperty("spring.application.name");
    }

    @Test
    void addsDefaultsLastAndRequiresTheName() {
        StandardEnvironment env = new StandardEnvironment();
        // The application argument plays no part in these checks, so null is passed.
        new EnvironmentCustomizer().postProcessEnvironment(env, null);
        assertThat(env.getProperty("management.endpoints.web.exposure.include"))
            .isEqualTo("info, health, versions, readiness, startup");
        assertThat(env.getProperty("management.endpoint.health.group.liveness.include")).isEqualTo("livenessState");
        // Reducing to the last element yields the final, lowest-precedence source, which must be
        // the framework defaults so any user setting overrides them.
        assertThat(env.getPropertySources().stream().reduce((first, second) -> second).map(PropertySource::getName))
            .contains("frameworkProperties");
        // Validation must report exactly one missing key, the application name.
        assertThatThrownBy(env::validateRequiredProperties)
            .isInstanceOfSatisfying(MissingRequiredPropertiesException.class,
                e -> assertThat(e.getMissingRequiredProperties()).containsExactly("spring.application.name"));
    }

    @Test
    void aBootAppStartsOnlyWithAName() {
        // Without a name the run fails during startup; passing the name as a command-line argument
        // lets the context come up and stay active.
        assertThatThrownBy(() -> app().run()).isInstanceOf(MissingRequiredPropertiesException.class)
            .hasMessageContaining("spring.application.name");
        try (ConfigurableApplicationContext ctx = app().run("--spring.application.name=demo")) {
            assertThat(ctx.isActive()).isTrue();
        }
    }

    private static SpringApplicationBuilder app() {
        // WebApplicationType.NONE keeps the minimal config from starting a web server.
        return new SpringApplicationBuilder(Cfg.class).web(WebApplicationType.NONE);
    }
}
