package org.zenritec.core.bootstrap.config;

import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;

/**
 * Locates a property source for an environment.
 */
public interface AppPropertySourceLocator {

    PropertySource<?> locatePropertySource(Environment environment);

    default int getPriority() {
        return 0;
    }
}
