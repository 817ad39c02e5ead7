/*
 * A Spring Boot environment post-processor that appends a property source named
 * frameworkProperties. That source holds the framework version, its formatted form and default
 * actuator exposure settings. The processor then marks spring.application.name and any configured
 * names as required. The guard on an existing source of that name makes a repeated run do nothing.
 * getVersionProperties and getVersion are protected hooks that a subclass can override to supply
 * other version data.
 */
package org.zenritec.core.env;

import java.util.List;
import java.util.Properties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertiesPropertySource;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.info.Infos;
import org.zenritec.sdk.toolkit.constants.ArrayPool;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * 环境自定义配置
 */
@Order(Ordered.LOWEST_PRECEDENCE - 100)
public class EnvironmentCustomizer
    implements EnvironmentPostProcessor
{
    private List<String> requiredProperties;

    public EnvironmentCustomizer()
    {
    }

    public EnvironmentCustomizer(List<String> requiredProperties)
    {
        this.requiredProperties = requiredProperties;
    }

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment,
                                       SpringApplication application)
    {
        // Returning early means a second call never adds a duplicate source or registers the
        // required properties again.
        if (environment.getPropertySources().get("frameworkProperties") != null)
        {
            return;
        }

        Properties defaultConfiguration = getVersionProperties();

        defaultConfiguration.put(SystemPropertiesConstants.Spring.MANAGEMENT_ENDPOINTS_WEB_EXPOSURE_INCLUDE,
                "info, health, versions, readiness, startup");
        defaultConfiguration.put(SystemPropertiesConstants.Zodiac.MANAGEMENT_ENDPOINT_HEALTH_GROUP_LIVENESS_INCLUDE,
                "livenessState");

        PropertiesPropertySource propertySource = new PropertiesPropertySource(
                "frameworkProperties", defaultConfiguration);
        // addLast puts these defaults behind every existing source, so any other source that
        // defines the same key takes precedence.
        environment.getPropertySources().addLast(propertySource);

        // 添加一下系统必须得元素
        environment.setRequiredProperties("spring.application.name");
        // setRequiredProperties makes a later validateRequiredProperties call fail when a listed
        // key is missing. The configured list adds to spring.application.name and does not replace
        // it.
        if (CollUtil.isNotEmptyColl(requiredProperties))
        {
            environment.setRequiredProperties(requiredProperties.toArray(ArrayPool.EMPTY_STRING_ARRAY));
        }
    }

    protected Properties getVersionProperties()
    {
        Properties properties = new Properties();

        String version = getVersion();
        version = StrUtil.isEmpty(version) ? "" : version;
        // A null or empty version gives an empty formatted value, while version 1.2 gives "
        // (v1.2)".
        String formattedVersion = version.isEmpty() ? "" : String.format(" (v%s)", version);

        properties.setProperty(SystemPropertiesConstants.Zodiac.FRAMEWORK_VERSION, version);
        properties.setProperty(SystemPropertiesConstants.Zodiac.FRAMEWORK_FORMATTED_VERSION, formattedVersion);

        return properties;
    }

    protected String getVersion()
    {
        return Infos.buildVersion();
    }
}
