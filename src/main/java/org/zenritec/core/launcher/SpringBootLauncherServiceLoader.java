/*
 * Finds each launcher service on the class path through ServiceLoader, sorts them, and calls
 * launch on each with the builder or application, name and environment type. Services are loaded
 * afresh on every call.
 */
package org.zenritec.core.launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.zenritec.core.application.AppEnvType;

/**
 * Runs the launcher services registered under META-INF/services, in getOrder() order.
 */
final class SpringBootLauncherServiceLoader {

    private SpringBootLauncherServiceLoader() {
    }

    static void runService(SpringApplicationBuilder builder, String appName, AppEnvType envType) {
        for (SpringBootApplicationLauncherService service : loadServices()) {
            service.launch(builder, appName, envType);
        }
    }

    static void runService(SpringApplication application, String appName, AppEnvType envType) {
        for (SpringBootApplicationLauncherService service : loadServices()) {
            service.launch(application, appName, envType);
        }
    }

    private static List<SpringBootApplicationLauncherService> loadServices() {
        List<SpringBootApplicationLauncherService> services = new ArrayList<>();
        // ServiceLoader.load uses the thread context class loader; a provider that fails to load
        // throws ServiceConfigurationError and stops the run.
        for (SpringBootApplicationLauncherService service : ServiceLoader.load(SpringBootApplicationLauncherService.class)) {
            services.add(service);
        }
        // Uses natural ordering through compareTo; the stable sort keeps discovery order among
        // equals.
        Collections.sort(services);
        return services;
    }
}
