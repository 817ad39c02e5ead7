/*
 * Registers an internal HTTP client bean that matches the web application type, each built from
 * the discovery client of the same style and the AppContext; a non-web application gets neither.
 */
package org.zenritec.core.internal.http;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.ReactiveAppDiscoveryClient;

/**
 * HTTP calls to the instances of other services in this application's zone, found through the
 * discovery client.
 */
@Configuration(proxyBeanMethods = false)
public class InternalHttpAutoConfiguration {

    /**
     * Servlet applications only: the blocking client is built over the blocking discovery client.
     */
    @Bean
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    public AppInternalHttpClient appInternalHttpClient(AppDiscoveryClient discoveryClient, AppContext appContext) {
        return new AppInternalHttpClient(discoveryClient, appContext);
    }

    /**
     * Reactive applications only, so at most one of the two clients exists.
     */
    @Bean
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.REACTIVE)
    public ReactiveAppInternalHttpClient reactiveAppInternalHttpClient(ReactiveAppDiscoveryClient discoveryClient,
        AppContext appContext) {
        return new ReactiveAppInternalHttpClient(discoveryClient, appContext);
    }
}
