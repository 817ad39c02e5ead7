package org.zenritec.core.bootstrap.config.client;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The last config client state the watch acted on.
 */
final class AppConfigClientStateHolder {

    private static final AtomicReference<String> STATE = new AtomicReference<>();

    private AppConfigClientStateHolder() {
    }

    static String getState() {
        return STATE.get();
    }

    static void setState(String state) {
        STATE.set(state);
    }
}
