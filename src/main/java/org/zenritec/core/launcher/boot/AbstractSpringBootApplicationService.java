/*
 * Prepares JVM system properties for a Spring Boot launch in two phases and then hands off to
 * subclass hooks. During construction, init copies initSystemProperties into system properties and
 * calls doInit. Run then applies the fill chain, where each step turns one overridable setting
 * method into a property, copies runSystemProperties, and calls doRun. Existing system properties
 * win over defaults: set-if-absent steps leave a present value alone, while list-valued steps
 * append to it with a comma. Neither property map can write the reserved names.
 */
package org.zenritec.core.launcher.boot;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.util.ResourceUtils;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.util.Colls;
import org.zenritec.commons.util.Strings;
import org.zenritec.core.launcher.api.AbstractApplicationService;

/**
 * @description SpringBoot启动服务抽象
 */
public abstract class AbstractSpringBootApplicationService extends AbstractApplicationService {

    private static final long serialVersionUID = 7010395976695442487L;


    /**
     * Property names kept out of initSystemProperties and runSystemProperties, because fill steps
     * in run set or merge each of them; an entry for one of these names in either map is ignored.
     */
    private static final List<String> STATIONARY_SYSTEM_PROPRRTIES = Colls.unmodifiableList(new String[]{
            SystemPropertiesConstants.Spring.LOGGING_CONFIG,
            SystemPropertiesConstants.Spring.SPRING_AUTOCONFIGURE_EXCLUDE,
            SystemPropertiesConstants.Zodiac.SPRING_APP_RUNLISTENERS_EXCLUDE,
            SystemPropertiesConstants.Spring.SPRING_MAIN_ALLOW_BEAN_DEFINITION_OVERRIDING,
            SystemPropertiesConstants.Zodiac.SPRING_APP_SERVICES});

    @Override
    protected final AbstractSpringBootApplicationService init() {
        // This runs from the base-class constructor, before subclass field initializers, so an
        // override of initSystemProperties or doInit sees those fields at their default values.
        final Map<String, String> properties = initSystemProperties();
        if (Colls.notEmptyMap(properties)) {
            Iterator<Map.Entry<String, String>> ite = properties.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, String> p = ite.next();
                String name = Strings.trimToNull(p.getKey());
                // Entries with blank keys or values are skipped, and keys are trimmed before use.
                if (null != name && !STATIONARY_SYSTEM_PROPRRTIES.contains(name) && null == System.getProperty(name)
                        && null != Strings.trimToNull(p.getValue())) {
                    // A name already present in system properties, even with a blank value, is
                    // left untouched, so values set earlier (for example by -D) beat the map; the
                    // value is stored trimmed.
                    System.setProperty(name, Strings.trimToNull(p.getValue()));
                }
            }
        }
        return doInit();
    }

    @Override
    public final AbstractSpringBootApplicationService run() throws Exception {
        // Fill steps run before runSystemProperties, so a non-reserved name they set, such as
        // spring.config.location or spring.profiles.active, is then kept over that map's entry.
        // Calling run twice appends list values again; for example, an exclude of "x" becomes
        // "x,x".
        fillAutoconfigureExcludeIfNecessary()
                .fillConfigAdditionalLocation()
                .fillConfigLocation()
                .fillConfigName()
                .fillLoggingConfig()
                .fillProfilesActive()
                .fillProfilesInclude()
                .fillAllowBeanDefinitionOverriding()
                .fillApplictionServicesIfNecessary()
                .fillRunlistenersExclude();
        final Map<String, String> properties = runSystemProperties();
        if (Colls.notEmptyMap(properties)) {
            Iterator<Map.Entry<String, String>> ite = properties.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, String> p = ite.next();
                String name = Strings.trimToNull(p.getKey());
                if (null != name && !STATIONARY_SYSTEM_PROPRRTIES.contains(name)) {
                    // Unlike init, a present but blank value counts as absent here and is
                    // replaced. The map value is stored untrimmed, and a null value makes
                    // System.setProperty throw NullPointerException.
                    String curProperty = Strings.trimToNull(System.getProperty(name));
                    if (null != curProperty) {
                        continue;
                    }
                    System.setProperty(name, p.getValue());
                }
            }
        }
        return doRun();
    }

    /**
     * 配置日志配置
     *
     * @return 日志配置
     */
    protected String loggingConfig() {
        // ResourceUtils.CLASSPATH_URL_PREFIX is "classpath:", so the default is
        // "classpath:log4j2-spring.xml"; an override returning null or blank sets nothing.
        return String.format("%slog4j2-spring.xml", ResourceUtils.CLASSPATH_URL_PREFIX);
    }

    /**
     * 配置配置名称
     *
     * @return 配置名称
     */
    protected String configName() {
        // Null here, as in the other null-returning hooks, means the matching fill step writes
        // nothing.
        return null;
    }

    /**
     * 配置配置位置
     *
     * @return 配置位置
     */
    protected String configLocation() {
        return null;
    }

    /**
     * 配置配置附加位置
     *
     * @return 配置附加位置
     */
    protected String configAdditionalLocation() {
        return null;
    }

    /**
     * 配置禁用自动装配类路径
     *
     * @return 禁用自动装配类路径
     */
    protected String autoconfigureExclude() {
        return null;
    }

    /**
     * 配置引入配置别名，多个别名使用逗号分割
     *
     * @return 引入配置别名
     */
    protected String profilesInclude() {
        return null;
    }

    /**
     * 配置启用配置别名，多个别名使用逗号分割
     *
     * @return 启用配置别名
     */
    protected String profilesActive() {
        return null;
    }

    /**
     * 允许bean覆盖
     *
     * @return 允许bean覆盖
     */
    protected boolean allowBeanDefinitionOverriding() {
        // Used only when the property is not already set to a non-blank value; in that case its
        // text form, "true" or "false", is written.
        return true;
    }

    /**
     * 禁用runlisteners监听器类路径
     *
     * @return 禁用runlisteners监听器类路径
     */
    protected String runlistenersExclude() {
        return null;
    }

    protected String serverPath() {
        // Defaults to the namespace, which ApplicationService in turn defaults to getId.
        return getNamespace();
    }

    protected String applictionServices() {
        // Defaults to the service id, so unless this is overridden, every run appends this id to
        // the application-services property.
        return getId();
    }

    /**
     * 配置初始化时配置系统参数
     *
     * @return 系统参数
     */
    protected Map<String, String> initSystemProperties() {
        return null;
    }

    /**
     * 配置运行时配置系统参数
     *
     * @return 系统参数
     */
    protected Map<String, String> runSystemProperties() {
        return null;
    }

    protected AbstractSpringBootApplicationService fillApplictionServicesIfNecessary() {
        String property = Strings.trimToNull(applictionServices());
        Optional.ofNullable(property).ifPresent(p -> {
            String curProperty = Strings.trimToNull(System.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_SERVICES));
            // Appends to any existing value: an existing "a" and a returned "b" give "a,b"; a
            // blank existing value is replaced by "b" alone.
            curProperty = null != curProperty ? String.format("%s,%s", curProperty, p) : p;
            System.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_SERVICES, curProperty);
        });
        return this;
    }

    /**
     * 如果需要的话，填充禁用自动装配类路径
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillAutoconfigureExcludeIfNecessary() {
        String property = Strings.trimToNull(autoconfigureExclude());
        Optional.ofNullable(property).ifPresent(p -> {
            String curProperty = Strings.trimToNull(System.getProperty(SystemPropertiesConstants.Spring.SPRING_AUTOCONFIGURE_EXCLUDE));
            curProperty = null != curProperty ? String.format("%s,%s", curProperty, p) : p;
            System.setProperty(SystemPropertiesConstants.Spring.SPRING_AUTOCONFIGURE_EXCLUDE, curProperty);
        });
        return this;
    }

    /**
     * 如果需要的话，填充配置附加位置
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillConfigAdditionalLocation() {
        // Set-if-absent: an existing non-blank value is kept, and the hook is not even called.
        if (null == Strings.trimToNull(System.getProperty("spring.config.additional-location"))) {
            String property = Strings.trimToNull(configAdditionalLocation());
            Optional.ofNullable(property).ifPresent(p -> System.setProperty("spring.config.additional-location", p));
        }
        return this;
    }

    /**
     * 如果需要的话，填充配置位置
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillConfigLocation() {
        if (null == Strings.trimToNull(System.getProperty("spring.config.location"))) {
            String property = Strings.trimToNull(configLocation());
            Optional.ofNullable(property).ifPresent(p -> System.setProperty("spring.config.location", p));
        }
        return this;
    }

    /**
     * 如果需要的话，填充配置名称
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillConfigName() {
        if (null == Strings.trimToNull(System.getProperty("spring.config.name"))) {
            String property = Strings.trimToNull(configName());
            Optional.ofNullable(property).ifPresent(p -> System.setProperty("spring.config.name", p));
        }
        return this;
    }

    /**
     * 如果需要的话，填充日志配置
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillLoggingConfig() {
        if (null == Strings.trimToNull(System.getProperty(SystemPropertiesConstants.Spring.LOGGING_CONFIG))) {
            String property = Strings.trimToNull(loggingConfig());
            Optional.ofNullable(property).ifPresent(p -> System.setProperty(SystemPropertiesConstants.Spring.LOGGING_CONFIG, p));
        }
        return this;
    }

    /**
     * 如果需要的话，填充启用配置别名
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillProfilesActive() {
        // Unlike the other set-if-absent steps, this tests for null without trimming, so an
        // existing blank value also blocks the hook.
        if (null == System.getProperty("spring.profiles.active")) {
            String property = Strings.trimToNull(profilesActive());
            Optional.ofNullable(property).ifPresent(p -> System.setProperty("spring.profiles.active", p));
        }
        return this;
    }

    /**
     * 如果需要的话，填充引入配置别名
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillProfilesInclude() {
        // Same append rule as the other list-valued steps, so profiles already set come before the
        // ones this hook adds.
        String property = Strings.trimToNull(profilesInclude());
        Optional.ofNullable(property).ifPresent(p -> {
            String curProperty = Strings.trimToNull(System.getProperty("spring.profiles.include"));
            curProperty = null != curProperty ? String.format("%s,%s", curProperty, p) : p;
            System.setProperty("spring.profiles.include", curProperty);
        });
        return this;
    }

    /**
     * 如果需要的话，填充允许bean覆盖配置
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillAllowBeanDefinitionOverriding() {
        String curProperty = Strings.trimToNull(System.getProperty(SystemPropertiesConstants.Spring.SPRING_MAIN_ALLOW_BEAN_DEFINITION_OVERRIDING));
        curProperty = null != curProperty ? curProperty : String.valueOf(allowBeanDefinitionOverriding());
        // Writes the property on every call, even when it only re-stores the existing trimmed
        // value.
        System.setProperty(SystemPropertiesConstants.Spring.SPRING_MAIN_ALLOW_BEAN_DEFINITION_OVERRIDING, curProperty);
        return this;
    }

    /**
     * 填充禁用runlisteners监听器类路径
     *
     * @return 当前对象
     */
    protected AbstractSpringBootApplicationService fillRunlistenersExclude() {
        String property = Strings.trimToNull(runlistenersExclude());
        Optional.ofNullable(property).ifPresent(p -> {
            String curProperty = Strings.trimToNull(System.getProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_RUNLISTENERS_EXCLUDE));
            curProperty = null != curProperty ? String.format("%s,%s", curProperty, p) : p;
            System.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_RUNLISTENERS_EXCLUDE, curProperty);
        });
        return this;
    }

    /**
     * 执行初始化
     *
     * @return 当前对象
     */
    protected abstract AbstractSpringBootApplicationService doInit();

    /**
     * 启动服务
     *
     * @return 当前对象
     * @throws Exception 启动异常
     */
    protected abstract AbstractSpringBootApplicationService doRun() throws Exception;
}
