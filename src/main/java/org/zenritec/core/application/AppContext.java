package org.zenritec.core.application;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;

/**
 * The running instance's context. The last one built is the JVM-wide current context.
 */
public class AppContext {

    private static volatile AppContext current;

    private final ConfigurableApplicationContext applicationContext;
    private final ConfigurableEnvironment environment;
    private final AppInstance appInstance;

    protected AppContext(ConfigurableApplicationContext applicationContext, ConfigurableEnvironment environment,
        AppInstance appInstance) {
        this.applicationContext = applicationContext;
        this.environment = environment;
        this.appInstance = appInstance;
    }

    public static AppContext build(ConfigurableApplicationContext applicationContext,
        ConfigurableEnvironment environment, AppInstance appInstance) {
        AppContext appContext = new AppContext(applicationContext, environment, appInstance);
        current = appContext;
        return appContext;
    }

    public AppInstance getAppInstance() {
        return appInstance;
    }

    /**
     * The current instance, or null before any context is built.
     */
    public static AppInstance getInstance() {
        AppContext appContext = current;
        return null == appContext ? null : appContext.appInstance;
    }

    public static String getZone() {
        AppInstance instance = getInstance();
        return null == instance ? null : instance.getZone();
    }

    /**
     * The current instance's metadata, or an empty one before any context is built.
     */
    public static ApplicationInfoMetadata getAppMetadata() {
        AppInstance instance = getInstance();
        return null == instance ? DefaultApplicationMetadata.newMetadata() : instance.getAppMetadata();
    }
}
