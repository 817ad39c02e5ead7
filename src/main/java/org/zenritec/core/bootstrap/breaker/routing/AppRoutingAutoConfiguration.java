/*
 * Wires request dyeing into Spring MVC. Settings bound under platform.routing.dip feed a
 * ServletAppDipService. An interceptor built on that service is then registered through a
 * WebMvcConfigurer. The interceptor also gets a supplier of the management path prefix, which is
 * worked out from the environment when the bean is created.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.zenritec.core.bootstrap.breaker.dip.AppRoutingDipInfo;
import org.zenritec.core.bootstrap.breaker.dip.servlet.AppDipHandlerInterceptor;
import org.zenritec.core.bootstrap.breaker.dip.servlet.ServletAppDipService;

/**
 * Request dyeing on servlet applications. Routers and the routing-rule source are the
 * application's to hand in.
 */
@Configuration(proxyBeanMethods = false)
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@EnableConfigurationProperties
public class AppRoutingAutoConfiguration {

    /**
     * The empty object is filled by binding the properties under platform.routing.dip once the
     * bean is created.
     */
    @Bean
    @ConfigurationProperties("platform.routing.dip")
    public AppRoutingDipInfo appRoutingDipInfo() {
        return new AppRoutingDipInfo();
    }

    @Bean
    public ServletAppDipService servletAppDipService(AppRoutingDipInfo appRoutingDipInfo) {
        return new ServletAppDipService(appRoutingDipInfo);
    }

    /**
     * The prefix joins the servlet context path and the actuator base path. For example, context
     * path "/app" with the default base path gives "/app/actuator", and with neither property set
     * it gives "/actuator".
     */
    @Bean
    public AppDipHandlerInterceptor appDipHandlerInterceptor(ServletAppDipService servletAppDipService,
        Environment environment) {
        // getRequestURI() includes the context path, so the management prefix does too.
        String prefix = environment.getProperty("server.servlet.context-path", "")
            + environment.getProperty("management.endpoints.web.base-path", "/actuator");
        // The prefix is read once here, so the supplier returns the same string on every call and
        // does not see later changes to the environment.
        return new AppDipHandlerInterceptor(servletAppDipService, () -> prefix);
    }

    @Bean
    public WebMvcConfigurer appDipWebMvcConfigurer(AppDipHandlerInterceptor appDipHandlerInterceptor) {
        // The interceptor is added with no path patterns, so it sees every request that Spring MVC
        // dispatches.
        return new WebMvcConfigurer() {
            @Override
            public void addInterceptors(InterceptorRegistry registry) {
                registry.addInterceptor(appDipHandlerInterceptor);
            }
        };
    }
}
