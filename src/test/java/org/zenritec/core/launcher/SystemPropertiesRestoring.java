package org.zenritec.core.launcher;

import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The launcher writes JVM system properties; each test gets them back as they were.
 */
public abstract class SystemPropertiesRestoring {

    private Properties saved;

    @BeforeEach
    void saveSystemProperties() {
        saved = (Properties) System.getProperties().clone();
        OrderOneLauncherService.CALLS.clear();
    }

    /**
     * Restores in place: an environment built earlier in the JVM (such as the one
     * SpringContextHolder keeps) holds the System properties object itself, and must keep seeing
     * later System.setProperty calls.
     */
    @AfterEach
    void restoreSystemProperties() {
        Properties current = System.getProperties();
        current.keySet().removeIf(key -> !saved.containsKey(key));
        current.putAll(saved);
    }
}
