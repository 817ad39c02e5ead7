/*
 * Registers the application's beans with proxyBeanMethods off, so the beans reach one another only
 * through method parameters. The ApplicationInfo bean is bound from the spring.application
 * properties, and the AppContext bean is loaded from the Spring context. The metadata contributor
 * receives both of these, together with the metadata customizers. The availability listener
 * receives the availability bean and the ordered event consumers.
 */
package org.zenritec.core.application;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.zenritec.core.application.availability.AppAvailability;
import org.zenritec.core.application.availability.AppAvailabilityBean;
import org.zenritec.core.application.availability.AppAvailabilityListener;
import org.zenritec.core.application.metadata.ApplicationMetadataCustomizer;
import org.zenritec.core.application.metadata.DefaultApplicationMetadataContributor;
import org.zenritec.core.application.metadata.EnvironmentMetadataCustomizer;
import org.zenritec.core.context.ApplicationEventConsumer;
import org.zenritec.core.convert.EnhancedConversionService;
import org.zenritec.core.event.metadata.DefaultClusterMetadataListener;

/**
 * Joins the application's description, its running instance, availability, metadata and
 * conversions to a Spring Boot application.
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties
public class ApplicationAutoConfiguration {

    @Bean
    @ConfigurationProperties("spring.application")
    public ApplicationInfo applicationInfo() {
        return new ApplicationInfo();
    }

    @Bean
    public AppContext appContext(ApplicationContext applicationContext) {
        // A new DefaultAppContextLoader is made for each call, and the AppContext it loads from
        // the Spring context becomes the bean.
        return new DefaultAppContextLoader().load(applicationContext);
    }

    @Bean
    public AppAvailabilityBean appAvailabilityBean() {
        return new AppAvailabilityBean();
    }

    @Bean
    public AppAvailabilityListener appAvailabilityListener(AppAvailability availability,
        ObjectProvider<ApplicationEventConsumer> consumers) {
        // orderedStream sorts the consumers by their Ordered or @Order values; when there are no
        // consumers, the list is empty.
        return new AppAvailabilityListener(consumers.orderedStream().collect(Collectors.toList()), availability);
    }

    @Bean
    public EnvironmentMetadataCustomizer environmentMetadataCustomizer(Environment environment) {
        return new EnvironmentMetadataCustomizer(environment);
    }

    @Bean
    public DefaultApplicationMetadataContributor applicationMetadataContributor(ApplicationInfo applicationInfo,
        AppContext appContext, List<ApplicationMetadataCustomizer> customizers) {
        return new DefaultApplicationMetadataContributor(applicationInfo, appContext, customizers);
    }

    @Bean
    public EnhancedConversionService enhancedConversionService() {
        return new EnhancedConversionService();
    }

    @Bean
    public DefaultClusterMetadataListener clusterMetadataListener() {
        return new DefaultClusterMetadataListener();
    }
}
