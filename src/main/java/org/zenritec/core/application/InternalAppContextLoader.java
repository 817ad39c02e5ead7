/*
 * Builds the AppContext for a running Spring application by filling an InternalAppInstance with
 * its identity, location, network and metadata settings. Each setting comes from an
 * ApplicationInfo bean when the context yields one, and otherwise from environment properties.
 * Empty values fall back to defaults such as the local host name or "ip:port". load also passes
 * the platform to AppRuntimePlatform and caches the built context, which appContext() returns
 * afterwards and which is null before load runs.
 */
package org.zenritec.core.application;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.zenritec.commons.constants.Constants;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.info.Infos;
import org.zenritec.commons.util.Networks;
import org.zenritec.commons.util.Strings;
import org.zenritec.commons.util.spring.Springs;
import org.zenritec.core.constants.AppOrderConstants;

/**
 * 应用上下文加载器
 *
 */
public class InternalAppContextLoader implements AppContextLoader {


    private AppContext appContext;
    private ApplicationInfo applicationInfo;
    /**
     * Kept in step with applicationInfo by setApplicationInfo; load reads it field by field to
     * choose between the bean and environment properties.
     */
    private boolean hasAppInfo = false;


    public InternalAppContextLoader() {
    }

    /**
     * load replaces this value with the result of its own bean lookup, so it only matters to
     * callers that read the loader before load.
     */
    public InternalAppContextLoader(ApplicationInfo applicationInfo) {
        setApplicationInfo(applicationInfo);
    }

    @Override
    public AppContext load(ApplicationContext applicationContext) {
        // Casting assumes a configurable environment and, further down, a
        // ConfigurableApplicationContext; any other type fails with ClassCastException.
        ConfigurableEnvironment environment = (ConfigurableEnvironment) applicationContext.getEnvironment();
        // Overwrites whatever the constructor set, so hasAppInfo reflects only whether this lookup
        // returned a non-null bean.
        ApplicationInfo applicationInfo = Springs.getBean(applicationContext, ApplicationInfo.class);
        this.setApplicationInfo(applicationInfo);
        InternalAppInstance instance = new InternalAppInstance();
        String ip = Networks.LOCAL_ADDRESS_IP;
        String hostname = Networks.LOCAL_HOSTNAME;
        // Port order is the server port property, then the app port property, then the default
        // constant.
        Integer port = environment.getProperty(SystemPropertiesConstants.Spring.SERVER_PORT, Integer.class,
                                               environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_PORT,
                                                                       Integer.class, Constants.Spring.DEFAULT_SERVER_PORT_NUMBER));
        // Service id is the id, falling back to the name when the id is empty; for example, id ""
        // and name "order" give "order".
        instance.setAppServiceId(defaultOf(hasAppInfo ? this.applicationInfo.getId() : environment
                .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ID), (hasAppInfo ? this.applicationInfo.getName() : environment
                .getProperty(SystemPropertiesConstants.Spring.SPRING_APP_NAME))));
        // nullToEmpty keeps region, zone, env type and cluster from ever being null on the
        // instance.
        instance.setRegion(nullToEmpty((hasAppInfo ? this.applicationInfo.getRegion() : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_REGION))));
        instance.setZone(nullToEmpty(hasAppInfo ? this.applicationInfo.getZone() : environment
                .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ZONE)));
        
        // The IP address always comes from the environment, even when an ApplicationInfo bean
        // exists, and defaults to the detected local address.
        String ipAddress = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_IP_ADDRESS, ip);
        instance.setIpAddress(ipAddress);
        // With a bean, an empty host falls back to the local host name; from the environment the
        // default applies only when the property is absent, so an empty property value stays
        // empty.
        String appHost = hasAppInfo ? defaultOf(this.applicationInfo.getHost(), hostname) : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_HOST, hostname);
        instance.setAppHost(appHost);
        
        instance.setEnvType(nullToEmpty(hasAppInfo ? this.applicationInfo.getEnvType() : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ENV_TYPE)));
        // Without a bean, weight defaults to DEFAULT_APP_WEIGHT when the property is absent.
        instance.setWeight(hasAppInfo ? this.applicationInfo.getWeight() : environment
                .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_WEIGHT, Integer.class, Constants.Zodiac.DEFAULT_APP_WEIGHT));
        instance.setAppPort(port);
        instance.setModule(hasAppInfo ? this.applicationInfo.getModule() : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_MODULE));
        instance.setVersion(defaultOf(Infos.buildVersion(), "0.0.1"));
        String instanceId =
                hasAppInfo ? defaultOf(defaultOf(this.applicationInfo.getInstanceId(), this.applicationInfo.getId()), ipAddress + ":" + port) : defaultOf(environment
                        .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_INSTANCE_ID, environment
                                .getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ID)), ipAddress + ":" + port);
        instance.setAppInstanceId(instanceId);
        instance.setCluster(nullToEmpty(hasAppInfo ? this.applicationInfo.getCluster() : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER)));
        instance.setIpAddress(ipAddress);
        // Metadata is merged into the instance's existing metadata; the environment branch reads a
        // Map property and uses an empty map when it is absent.
        instance.getAppMetadata().addMetadatas(hasAppInfo ? this.applicationInfo.getMetadata() : environment.getProperty("spring.application.metadata", Map.class,new HashMap<>()));
        AppRuntimePlatform.setPlatform(hasAppInfo ? this.applicationInfo.getPlatform() : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_PLATFORM));
        // The result is stored so that appContext() can return it later.
        this.appContext =
                AppContext.build((ConfigurableApplicationContext) applicationContext, environment, instance);
        return appContext;
    }

    @Override
    public boolean isActive(ApplicationContext applicationContext) {
        // This loader never declines a context; selection among loaders depends on priority().
        return true;
    }

    @Override
    public int priority() {
        return AppOrderConstants.AppContextLoaderOrder.LOCAL_ORDER;
    }

    @Override
    public AppContext appContext() {
        return this.appContext;
    }

    protected InternalAppContextLoader setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
        hasAppInfo = null != this.applicationInfo;
        return this;
    }

    /**
     * All the fallback chains in load go through this helper, so changing it changes every default
     * above.
     */
    private static String defaultOf(String value, String defaultValue) {
        return Strings.defaultIfEmpty(value, defaultValue);
    }

    private static String nullToEmpty(String value) {
        return Strings.nullToEmpty(value);
    }

}
