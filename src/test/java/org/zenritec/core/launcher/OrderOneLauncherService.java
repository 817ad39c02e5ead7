/*
 * Launcher service that appends each launch call to a shared static list, so tests can check the
 * order and arguments the launcher passes; it reports order 1.
 */
package org.zenritec.core.launcher;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.zenritec.core.application.AppEnvType;

public class OrderOneLauncherService implements SpringBootApplicationLauncherService {

    /** Calls of both test services, as "name:appName:envType:localEnv". */
    public static final List<String> CALLS = new ArrayList<>();

    @Override
    public void launch(SpringApplication application, String appName, AppEnvType envType, boolean localEnv) {
        // Each entry starts with the order, not a name: 1 here and 5 in the subclass, giving for
        // example "1:demo:dev:true".
        CALLS.add(getOrder() + ":" + appName + ":" + envType + ":" + localEnv);
    }

    @Override
    public int getOrder() {
        return 1;
    }
}
