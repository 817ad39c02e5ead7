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

    @AfterEach
    void restoreSystemProperties() {
        System.setProperties(saved);
    }
}
