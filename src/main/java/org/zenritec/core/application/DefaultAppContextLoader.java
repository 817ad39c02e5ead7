/*
 * Builds the AppContext for a Spring ApplicationContext. load looks up an ApplicationInfo bean:
 * when one is found, its fields supply most instance values, and otherwise the matching
 * environment properties do. The port, and the IP address, come from the environment in both
 * cases. The filled InternalAppInstance, together with the environment, goes to AppContext.build,
 * and the result is cached for appContext().
 */
package org.zenritec.core.application;

import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.zenritec.commons.constants.Constants;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.info.Infos;
import org.zenritec.commons.util.spring.Springs;
import org.zenritec.core.constants.AppOrderConstants;
import org.zenritec.sdk.toolkit.util.NetworkUtil;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class DefaultAppContextLoader implements AppContextLoader {

    /**
     * Null until load has run.
     */
    private AppContext appContext;
    private ApplicationInfo applicationInfo;
    /**
     * Kept equal to applicationInfo != null by setApplicationInfo, which is the only place either
     * field is assigned.
     */
    private boolean hasAppInfo = false;

    public DefaultAppContextLoader() {
    }

    public DefaultAppContextLoader(ApplicationInfo applicationInfo) {
        setApplicationInfo(applicationInfo);
    }

    @Override
    public AppContext load(ApplicationContext applicationContext) {
        // The cast requires a configurable environment, since AppContext.build takes one.
        ConfigurableEnvironment environment = (ConfigurableEnvironment) applicationContext.getEnvironment();

        /* 如果没有显式声明 ApplicationInfo，则通过 Spring 环境信息注入 AppContext*/
        ApplicationInfo applicationInfo = Springs.getBean(applicationContext, ApplicationInfo.class);
        // Replaces any ApplicationInfo passed to the constructor with the bean lookup result, and
        // hasAppInfo follows whether that result is null.
        setApplicationInfo(applicationInfo);

        InternalAppInstance instance = new InternalAppInstance();
        //实例 “固定” 信息
        String ip = NetworkUtil.LOCAL_ADDRESS_IP;
        String hostname = NetworkUtil.LOCAL_HOSTNAME;
        // Precedence is the server port property, then the app port property, then the default
        // port constant; with neither property set, the constant is used.
        Integer port = environment.getProperty(SystemPropertiesConstants.Spring.SERVER_PORT, Integer.class,
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_PORT, Integer.class,
                        Constants.Spring.DEFAULT_SERVER_PORT_NUMBER));

        //应用名称、
        instance.setAppServiceId(
                defaultOf(
                        hasAppInfo ? applicationInfo.getId()
                                : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ID),
                        hasAppInfo ? applicationInfo.getName() : environment.getProperty("spring.application.name")));
        //节点所属 Region、Zone
        instance.setRegion(
                nullToEmpty(
                        hasAppInfo ? applicationInfo.getRegion()
                                : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_REGION)));
        // Region, zone, env type and cluster all pass through nullToEmpty, but module does not;
        // the service id above uses the info id or app-id property, and falls back to the name
        // only when that is empty.
        instance.setZone(nullToEmpty(
                hasAppInfo ? applicationInfo.getZone()
                        : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ZONE)));

        //IP 地址、节点名称
        String ipAddress = environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_IP_ADDRESS, ip);
        // Always taken from the environment, with the local IP as the default, even when
        // ApplicationInfo is present.
        instance.setIpAddress(ipAddress);

        // With ApplicationInfo present, an empty host falls back to the local hostname; otherwise
        // the host property is read with the same default.
        String appHost = hasAppInfo ? defaultOf(applicationInfo.getHost(), hostname)
                : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_HOST, hostname);
        instance.setAppHost(appHost);

        instance.setEnvType(nullToEmpty(
                hasAppInfo ? applicationInfo.getEnvType()
                        : environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ENV_TYPE)));
        //权重、端口号
        instance.setWeight(hasAppInfo ? applicationInfo.getWeight() :
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_WEIGHT, Integer.class, Constants.Zodiac.DEFAULT_APP_WEIGHT));
        instance.setAppPort(port);
        instance.setModule(hasAppInfo ? applicationInfo.getModule() :
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_MODULE));

        //设置应用版本
        instance.setVersion(defaultOf(Infos.buildVersion(), "0.0.1"));

        //instanceId
        String instanceId = hasAppInfo ? defaultOf(
                defaultOf(applicationInfo.getInstanceId(), applicationInfo.getId()), ipAddress + ":" + port) :
                defaultOf(environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_INSTANCE_ID,
                                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ID)),
                        ipAddress + ":" + port);
        // Fallback chain: with info, the instance id, then the info id, then "<ipAddress>:<port>";
        // without info, the instance-id property, then the app-id property, then the same pair.
        // For example, with nothing set and port 8080, the result is the resolved IP followed by
        // ":8080".
        instance.setAppInstanceId(instanceId);

        //Cluster
        instance.setCluster(nullToEmpty(hasAppInfo ? applicationInfo.getCluster() :
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_CLUSTER)));
        instance.setIpAddress(ipAddress);

        //按照优先级 - 配置
        instance.getAppMetadata()
                .addMetadatas(hasAppInfo ? applicationInfo.getMetadata() : environment
                        .getProperty("spring.application.metadata", Map.class, CollUtil.map()));

        //平台
        AppRuntimePlatform.setPlatform(hasAppInfo ? applicationInfo.getPlatform() :
                environment.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_PLATFORM));

        // Built only after every instance field and the metadata are filled and the static
        // platform call has run; the result is stored so that appContext() can return it without
        // reloading.
        appContext = AppContext.build((ConfigurableApplicationContext) applicationContext, environment,
                instance);

        return appContext;
    }

    @Override
    public boolean isActive(ApplicationContext applicationContext) {
        // This loader accepts every context.
        return true;
    }

    @Override
    public int priority() {
        return AppOrderConstants.AppContextLoaderOrder.DEFAULT_ORDER;
    }

    @Override
    public AppContext appContext() {
        return this.appContext;
    }


    /**
     * Protected so subclasses can inject info; it must be the only writer of applicationInfo so
     * that hasAppInfo stays in step.
     */
    protected DefaultAppContextLoader setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
        this.hasAppInfo = null != this.applicationInfo;

        return this;
    }

    private static String defaultOf(String value, String defaultValue) {
        return StrUtil.defaultIfEmpty(value, defaultValue);
    }

    private static String nullToEmpty(String value) {
        return StrUtil.defaultIfNull(value);
    }

}
