/*
 * Declares the discovery beans. There are bound settings for the discovery strategy and for static
 * (simple) discovery, a simple client, and a primary composite client built from every
 * AppDiscoveryClient bean. A static post-processor is given the AppContext. An instance manager is
 * built on the injected discovery client. Nested configurations add a strategy filter on servlet
 * applications, and on reactive applications they add a simple reactive client and a primary
 * reactive composite.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.DefaultAppInstanceManager;
import org.zenritec.core.bootstrap.discovery.composite.CompositeAppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.composite.reactive.ReactiveCompositeAppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.constants.DiscoveryConstants;
import org.zenritec.core.bootstrap.discovery.server.AppDiscoveryStrategyReactiveFilter;
import org.zenritec.core.bootstrap.discovery.server.AppDiscoveryStrategyServletFilter;
import org.zenritec.core.bootstrap.discovery.simple.SimpleAppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.simple.SimpleAppDiscoveryInfo;
import org.zenritec.core.bootstrap.discovery.simple.reactive.SimpleAppReactiveDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.simple.reactive.SimpleReactiveAppDiscoveryInfo;

/**
 * Static discovery, the discovery strategy and the instance cache. The composite clients are
 * replaced by their enhanced forms, which apply the strategy once the application is ready.
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties
public class AppDiscoveryAutoConfiguration {

    /**
     * Bound from spring.bootstrap.discovery.strategy and shared by whichever of the servlet or
     * reactive strategy filters is created.
     */
    @Bean
    @ConfigurationProperties("spring.bootstrap.discovery.strategy")
    public AppDiscoveryStrategyInfo appDiscoveryStrategyInfo() {
        return new AppDiscoveryStrategyInfo();
    }

    /**
     * Bound from spring.bootstrap.discovery.simple, the same prefix the reactive settings bean in
     * ReactiveConfiguration binds.
     */
    @Bean
    @ConfigurationProperties("spring.bootstrap.discovery.simple")
    public SimpleAppDiscoveryInfo simpleAppDiscoveryInfo() {
        return new SimpleAppDiscoveryInfo();
    }

    /**
     * Gives the composite one AppDiscoveryClient source driven by the static settings.
     */
    @Bean
    public SimpleAppDiscoveryClient simpleAppDiscoveryClient(SimpleAppDiscoveryInfo simpleAppDiscoveryInfo) {
        return new SimpleAppDiscoveryClient(simpleAppDiscoveryInfo);
    }

    @Bean(DiscoveryConstants.DISCOVERY_CLIENT_BEAN_NAME)
    @Primary
    public CompositeAppDiscoveryClient discoveryClient(List<AppDiscoveryClient> clients) {
        return new CompositeAppDiscoveryClient(clients);
    }

    /**
     * Declared static so that Spring can create this BeanPostProcessor early without first
     * creating the enclosing configuration class.
     */
    @Bean
    public static GenericAppDiscoveryClientBeanPostProcessor genericAppDiscoveryClientBeanPostProcessor(
        AppContext appContext) {
        return new GenericAppDiscoveryClientBeanPostProcessor(appContext);
    }

    /**
     * Since the composite is primary, this parameter resolves to the discovery client bean
     * registered under DISCOVERY_CLIENT_BEAN_NAME.
     */
    @Bean
    public DefaultAppInstanceManager appInstanceManager(AppDiscoveryClient discoveryClient) {
        return new DefaultAppInstanceManager(discoveryClient);
    }

    /**
     * Created only for servlet web applications.
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    static class ServletConfiguration {

        @Bean
        public AppDiscoveryStrategyServletFilter appDiscoveryStrategyServletFilter(
            AppDiscoveryStrategyInfo appDiscoveryStrategyInfo) {
            return new AppDiscoveryStrategyServletFilter(appDiscoveryStrategyInfo);
        }
    }

    /**
     * Created only for reactive web applications. There the blocking composite above is still
     * created, and this class adds its reactive counterparts.
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.REACTIVE)
    static class ReactiveConfiguration {

        @Bean
        @ConfigurationProperties("spring.bootstrap.discovery.simple")
        public SimpleReactiveAppDiscoveryInfo simpleReactiveAppDiscoveryInfo() {
            return new SimpleReactiveAppDiscoveryInfo();
        }

        @Bean
        public SimpleAppReactiveDiscoveryClient simpleAppReactiveDiscoveryClient(
            SimpleReactiveAppDiscoveryInfo simpleReactiveAppDiscoveryInfo) {
            return new SimpleAppReactiveDiscoveryClient(simpleReactiveAppDiscoveryInfo);
        }

        /**
         * Takes precedence when one ReactiveAppDiscoveryClient is injected, as the blocking
         * composite does for AppDiscoveryClient.
         */
        @Bean
        @Primary
        public ReactiveCompositeAppDiscoveryClient reactiveDiscoveryClient(List<ReactiveAppDiscoveryClient> clients) {
            return new ReactiveCompositeAppDiscoveryClient(clients);
        }

        @Bean
        public AppDiscoveryStrategyReactiveFilter appDiscoveryStrategyReactiveFilter(
            AppDiscoveryStrategyInfo appDiscoveryStrategyInfo) {
            return new AppDiscoveryStrategyReactiveFilter(appDiscoveryStrategyInfo);
        }
    }
}
