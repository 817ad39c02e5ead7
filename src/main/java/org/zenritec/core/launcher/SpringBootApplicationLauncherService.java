/*
 * Contract for services invoked during launch, each given the application, its name and its env
 * type. The two-argument forms assume AppEnvType.DEFAULT, the three-argument forms derive localEnv
 * as true for DEV or DEFAULT, and a null envType ends the chain silently. Every path ends in the
 * one abstract four-argument launch on SpringApplication.
 */
package org.zenritec.core.launcher;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.core.Ordered;
import org.zenritec.core.application.AppEnvType;

public interface SpringBootApplicationLauncherService extends Ordered, Comparable<SpringBootApplicationLauncherService> {

    default void launch(SpringApplicationBuilder builder, String appName) {
        launch(builder, appName, AppEnvType.DEFAULT);
    }


    default void launch(SpringApplicationBuilder builder, String appName, AppEnvType envType) {
        if (null == envType) {
            return;
        }
        launch(builder, appName, envType, AppEnvType.DEV.equals(envType) || AppEnvType.DEFAULT.equals(envType));
    }

    default void launch(SpringApplicationBuilder builder, String appName, AppEnvType envType, boolean localEnv) {
        if (null == envType) {
            return;
        }
        // builder.build() turns the builder into a SpringApplication before forwarding.
        launch(builder.build(), appName, envType, localEnv);
    }

    default void launch(SpringApplication application, String appName) {
        launch(application, appName, AppEnvType.DEFAULT);
    }

    default void launch(SpringApplication application, String appName, AppEnvType envType) {
        if (null == envType) {
            return;
        }
        launch(application, appName, envType, AppEnvType.DEV.equals(envType) || AppEnvType.DEFAULT.equals(envType));
    }

    void launch(SpringApplication application, String appName, AppEnvType envType, boolean localEnv);

    @Override
    default int getOrder() {
        // Default order is the highest precedence.
        return Ordered.HIGHEST_PRECEDENCE;
    }

    @Override
    default int compareTo(SpringBootApplicationLauncherService o) {
        // Lower order sorts first, so services keeping the default order come ahead of any that
        // override getOrder.
        return Integer.compare(getOrder(), o.getOrder());
    }

}
