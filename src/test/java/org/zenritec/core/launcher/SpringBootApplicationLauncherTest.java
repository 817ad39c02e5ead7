/*
 * Tests the launcher that prepares a Spring Boot startup. It works out an environment type from
 * the active profiles, and writes name, profile, env type, dev-mode, local and bean-overriding
 * flags into system properties. It then calls the launcher services in order. Profiles come from
 * system properties or, with pre-reading on, from command-line arguments. Two env-type profiles
 * abort the start before any service runs.
 */
package org.zenritec.core.launcher;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The extension injects CapturedOutput so a test can read what was printed during startup.
 */
@ExtendWith(OutputCaptureExtension.class)
class SpringBootApplicationLauncherTest extends SystemPropertiesRestoring {

    @SpringBootConfiguration
    static class App {
    }

    @Test
    void runWithoutProfileStartsInDev(CapturedOutput output) {
        // With no profile set, dev is chosen and becomes the context's only active profile.
        try (ConfigurableApplicationContext ctx = SpringBootApplicationLauncher.run("demo", App.class,
            "--spring.main.web-application-type=none")) {
            assertThat(output).contains("----Environment variables [dev] readed during startup by jar [");
            assertThat(System.getProperty("spring.application.name")).isEqualTo("demo");
            assertThat(System.getProperty("spring.profiles.active")).isEqualTo("dev");
            assertThat(System.getProperty("spring.application.env-type")).isEqualTo("dev");
            assertThat(System.getProperty("spring.application.dev-mode")).isEqualTo("true");
            // is-local depends on the host OS, so the expected value is computed rather than
            // fixed.
            assertThat(System.getProperty("spring.application.is-local"))
                .isEqualTo(String.valueOf(SpringBootApplicationLauncher.isLocalEnv()));
            assertThat(System.getProperty("spring.main.allow-bean-definition-overriding")).isEqualTo("true");
            assertThat(ctx.getEnvironment().getActiveProfiles()).containsExactly("dev");
            // Services run in order 1 then 5. Their last field follows dev mode, true here and
            // false in the prod case, not the host OS check.
            assertThat(OrderOneLauncherService.CALLS).containsExactly("1:demo:dev:true", "5:demo:dev:true");
        }
    }

    @Test
    void prodProfileIsNotDevMode() {
        // Setting the profile as a system property is enough; prod is not dev mode, so both
        // services are told false.
        System.setProperty("spring.profiles.active", "prod");
        SpringBootApplicationLauncher.createSpringApplication("demo", App.class);
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("prod");
        assertThat(System.getProperty("spring.application.dev-mode")).isEqualTo("false");
        assertThat(OrderOneLauncherService.CALLS).containsExactly("1:demo:prod:false", "5:demo:prod:false");
    }

    @Test
    void onlyTheEnvTypeAmongTheProfilesCountsAndTwoStopTheStart() {
        // Non-env profiles such as mysql are ignored and the env type is taken wherever it sits in
        // the list; with none present, dev is used.
        System.setProperty("spring.profiles.active", "prod,mysql");
        SpringBootApplicationLauncher.createSpringApplication("demo", App.class);
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("prod");
        System.setProperty("spring.profiles.active", "mysql,test");
        SpringBootApplicationLauncher.createSpringApplicationBuilder("demo", App.class);
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("test");
        System.setProperty("spring.profiles.active", "mysql");
        SpringBootApplicationLauncher.createSpringApplication("demo", App.class);
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("dev");
        // Cleared so the failing calls below can be shown to run no service.
        OrderOneLauncherService.CALLS.clear();
        System.setProperty("spring.profiles.active", "dev,test");
        // Two env-type profiles make both factory methods fail before any launcher service runs,
        // with both profiles named in the message.
        assertThatThrownBy(() -> SpringBootApplicationLauncher.createSpringApplication("demo", App.class))
            .isInstanceOf(RuntimeException.class)
            .hasMessage("Multiple environment type variables exist:[dev,test].");
        assertThatThrownBy(() -> SpringBootApplicationLauncher.createSpringApplicationBuilder("demo", App.class))
            .hasMessage("Multiple environment type variables exist:[dev,test].");
        assertThat(OrderOneLauncherService.CALLS).isEmpty();
    }

    @Test
    void preReadTakesTheProfileFromTheArgumentsAndNeedsAName() {
        // With pre-reading on, the env type comes from the --spring.profiles.active argument
        // rather than from system properties.
        System.setProperty("spring.env.preread", "true");
        SpringBootApplicationLauncher.createSpringApplication("demo", App.class, "--spring.profiles.active=mysql,test");
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("test");
        SpringBootApplicationLauncher.createSpringApplicationBuilder("demo", App.class, "--spring.profiles.active=prod,mysql");
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("prod");
        // A blank application name is rejected with IllegalArgumentException.
        assertThatThrownBy(() -> SpringBootApplicationLauncher.createSpringApplication(" ", App.class))
            .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void prepareKeepsTheGivenApplicationAndName() {
        System.setProperty("spring.application.name", "keep");
        SpringApplication app = new SpringApplication(App.class);
        // A given application is returned as the same instance. An empty name leaves the existing
        // "keep" name property untouched, while the env type still defaults to dev.
        assertThat(SpringBootApplicationLauncher.prepareOrCreateSpringApplication(app, "", App.class)).isSameAs(app);
        assertThat(System.getProperty("spring.application.name")).isEqualTo("keep");
        assertThat(System.getProperty("spring.application.env-type")).isEqualTo("dev");
    }

    @Test
    void builderRunsTheLauncherServices() {
        SpringApplicationBuilder builder = SpringBootApplicationLauncher.createSpringApplicationBuilder("demo", App.class);
        assertThat(builder).isNotNull();
        // The builder path calls the same services in the same order as the run path.
        assertThat(OrderOneLauncherService.CALLS).containsExactly("1:demo:dev:true", "5:demo:dev:true");
    }

    @Test
    void localEnvIsAnyNonLinuxSystem() {
        // Local means any OS whose name, ignoring case, does not contain "linux".
        assertThat(SpringBootApplicationLauncher.isLocalEnv())
            .isEqualTo(!System.getProperty("os.name").toLowerCase().contains("linux"));
    }
}
