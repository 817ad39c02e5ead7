/*
 * Exercises the launcher service loader and the AppEnvType names it passes on. Each launcher call
 * is observed through the static OrderOneLauncherService.CALLS list. The base class empties that
 * list before every test. Each entry reads as a number, the name, the lower-cased env type and a
 * boolean, joined by colons.
 */
package org.zenritec.core.launcher;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.zenritec.core.application.AppEnvType;

class SpringBootLauncherServiceLoaderTest extends SystemPropertiesRestoring {

    /**
     * Empty primary source for the SpringApplication and builder instances handed to the launcher.
     */
    @SpringBootConfiguration
    static class App {
    }

    @Test
    void runsRegisteredServicesInOrder() {
        SpringBootLauncherServiceLoader.runService(new SpringApplication(App.class), "x", AppEnvType.PROD);
        // runService is expected to reach two registered services, recording "1" before "5". Both
        // see the PROD env type as prod and false as the last flag.
        assertThat(OrderOneLauncherService.CALLS).containsExactly("1:x:prod:false", "5:x:prod:false");
    }

    @Test
    void launchDefaultsResolveEnvTypeAndLocalEnv() {
        OrderOneLauncherService svc = new OrderOneLauncherService();
        svc.launch(new SpringApplication(App.class), "x");
        // Three launches are expected to leave exactly two entries, default:true and then
        // dev:false. The second matches the builder call, which passes DEV and false explicitly.
        svc.launch(new SpringApplication(App.class), "x", (AppEnvType) null);
        svc.launch(new SpringApplicationBuilder(App.class), "x", AppEnvType.DEV, false);
        assertThat(OrderOneLauncherService.CALLS).containsExactly("1:x:default:true", "1:x:dev:false");
    }

    @Test
    void envTypeNames() {
        // valueOf accepts both the upper-case "PROD" and the lower-case "default". It rejects
        // unknown names with an exception naming the input.
        assertThat(AppEnvType.valueOf("PROD")).isSameAs(AppEnvType.PROD);
        assertThat(AppEnvType.valueOf("default")).isSameAs(AppEnvType.DEFAULT);
        assertThatThrownBy(() -> AppEnvType.valueOf("mysql")).hasMessage("Unknown env type: mysql");
        List<String> envTypes = AppEnvType.envTypes();
        // retainAll shrinks the returned list, yet a fresh envTypes() call still has four entries,
        // so each call hands back its own list.
        envTypes.retainAll(AppEnvType.envTypes().subList(0, 1));
        assertThat(AppEnvType.envTypes()).hasSize(4);
    }
}
