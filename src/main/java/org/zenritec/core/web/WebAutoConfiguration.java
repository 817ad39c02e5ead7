/*
 * Registers the API crypto settings for every web application, then splits by web type. The
 * servlet branch wires the result advices, the response filter, argument resolvers, locale,
 * multipart and the header-based platform context. The reactive branch adds only a decrypting
 * argument resolver and an encrypting response-body handler. HttpContextInfo and
 * PlatformApiCryptoInfo are each bound once from properties and injected into every consumer, so
 * all parts read the same settings. proxyBeanMethods is false, so beans reach each other only
 * through method parameters, never by calling another @Bean method.
 */
package org.zenritec.core.web;

import java.util.List;

import javax.servlet.MultipartConfigElement;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.web.servlet.MultipartAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.http.codec.ServerCodecConfigurer;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.reactive.accept.RequestedContentTypeResolver;
import org.springframework.web.reactive.config.WebFluxConfigurer;
import org.springframework.web.reactive.result.method.annotation.ArgumentResolverConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.zenritec.core.context.platform.ServletPlatformServiceContext;
import org.zenritec.core.web.config.HttpContextInfo;
import org.zenritec.core.web.remote.RemoteApiFilterAdvice;
import org.zenritec.core.web.remote.RemoteApiResponseFilter;
import org.zenritec.core.web.remote.crypto.config.PlatformApiCryptoInfo;
import org.zenritec.core.web.remote.crypto.constants.ApiCryptoSystemPropertiesConstants;
import org.zenritec.core.web.remote.crypto.core.reactive.ApiEncryptResponseBodyAdvice;
import org.zenritec.core.web.remote.model.DefaultRemoteApiResultTransformer;
import org.zenritec.core.web.remote.model.RemoteApiResultAdvice;
import org.zenritec.core.web.servlet.ConventionalMethodArgumentResolver;
import org.zenritec.core.web.servlet.PlatformContextServletRequestListener;
import org.zenritec.core.web.servlet.ServletHttpHeadersGetter;
import org.zenritec.core.web.servlet.ServletLocaleResolver;
import org.zenritec.core.web.servlet.ServletMultipartConfigInfo;
import org.zenritec.core.web.servlet.ServletWebTemplate;

/**
 * Joins the remote API results and filters, API crypto, request arguments, locale, multipart
 * settings and the per-request platform context to a web application. It runs before the host's
 * MVC and multipart configurations, whose localeResolver and multipartConfigElement then back off.
 */
@Configuration(proxyBeanMethods = false)
@ConditionalOnWebApplication
@AutoConfigureBefore({WebMvcAutoConfiguration.class, MultipartAutoConfiguration.class})
public class WebAutoConfiguration {

    // Defined outside both nested configurations, so the servlet and reactive resolvers alike
    // receive this one bound instance.
    @Bean
    @ConfigurationProperties(prefix = ApiCryptoSystemPropertiesConstants.PLATFORM_API_CRYPTO_PREFIX)
    public PlatformApiCryptoInfo platformApiCryptoInfo() {
        return new PlatformApiCryptoInfo();
    }

    // Loaded only for servlet applications, so it never coexists with the reactive configuration
    // below.
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    static class ServletWebConfiguration {

        /**
         * Ordered before the result advice, so the filters see the handler's value and the
         * wrapper wraps the filtered one.
         */
        @Bean
        @Order(1)
        public RemoteApiFilterAdvice remoteApiFilterAdvice() {
            return new RemoteApiFilterAdvice();
        }

        /**
         * Order 2 places this advice after the filter advice of order 1.
         */
        @Bean
        @Order(2)
        public RemoteApiResultAdvice remoteApiResultAdvice() {
            return new RemoteApiResultAdvice();
        }

        @Bean
        public DefaultRemoteApiResultTransformer remoteApiResultTransformer() {
            return new DefaultRemoteApiResultTransformer();
        }

        @Bean
        public RemoteApiResponseFilter remoteApiResponseFilter() {
            // The default filter returns the result unchanged and never calls headerWriter.
            return (result, headerWriter) -> result;
        }

        /**
         * Registers the servlet-side argument resolvers through a WebMvcConfigurer, so they join
         * the resolvers of the host's MVC setup.
         */
        @Bean
        public WebMvcConfigurer remoteApiWebMvcConfigurer(PlatformApiCryptoInfo platformApiCryptoInfo) {
            return new WebMvcConfigurer() {
                @Override
                public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
                    // Spring MVC asks custom resolvers after its built-in ones and uses the first
                    // that supports a parameter, so this decrypt resolver wins over
                    // ConventionalMethodArgumentResolver for a parameter both accept.
                    resolvers.add(new org.zenritec.core.web.remote.crypto.core.servlet.ApiDecryptParamResolver(
                        platformApiCryptoInfo));
                    resolvers.add(new ConventionalMethodArgumentResolver());
                }
            };
        }

        /**
         * The bean name must stay localeResolver, the name DispatcherServlet looks up; under
         * another name the host's resolver stays in place.
         */
        @Bean(name = "localeResolver")
        public ServletLocaleResolver localeResolver() {
            return new ServletLocaleResolver();
        }

        /**
         * Bound from platform.web.multipart before the MultipartConfigElement below is created
         * from it.
         */
        @Bean
        @ConfigurationProperties(prefix = "platform.web.multipart")
        public ServletMultipartConfigInfo servletMultipartConfigInfo() {
            return new ServletMultipartConfigInfo();
        }

        @Bean
        public MultipartConfigElement multipartConfigElement(ServletMultipartConfigInfo servletMultipartConfigInfo) {
            // The element the servlet container uses comes from createMultipartConfig, so
            // multipart limits are set through the platform.web.multipart properties.
            return servletMultipartConfigInfo.createMultipartConfig();
        }

        /**
         * This one HttpContextInfo, bound from platform.web.http-context, feeds the headers
         * getter, the request listener and the service context below, so all three use the same
         * header names.
         */
        @Bean
        @ConfigurationProperties(prefix = "platform.web.http-context")
        public HttpContextInfo httpContextInfo() {
            return new HttpContextInfo();
        }

        @Bean
        public ServletHttpHeadersGetter servletHttpHeadersGetter(HttpContextInfo httpContextInfo) {
            return new ServletHttpHeadersGetter(httpContextInfo);
        }

        /**
         * The listener and the service context receive the same headers getter instance, injected
         * as a parameter.
         */
        @Bean
        public PlatformContextServletRequestListener platformContextServletRequestListener(
            HttpContextInfo httpContextInfo, ServletHttpHeadersGetter servletHttpHeadersGetter) {
            return new PlatformContextServletRequestListener(httpContextInfo, servletHttpHeadersGetter);
        }

        @Bean
        public ServletPlatformServiceContext servletPlatformServiceContext(HttpContextInfo httpContextInfo,
            ServletHttpHeadersGetter servletHttpHeadersGetter) {
            return new ServletPlatformServiceContext(httpContextInfo, servletHttpHeadersGetter);
        }

        @Bean
        public ServletWebTemplate servletWebTemplate() {
            return new ServletWebTemplate();
        }
    }

    // Loaded only for reactive applications; its beans need the host's ServerCodecConfigurer and
    // RequestedContentTypeResolver beans.
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.REACTIVE)
    static class ReactiveWebConfiguration {

        @Bean
        public WebFluxConfigurer remoteApiWebFluxConfigurer(PlatformApiCryptoInfo platformApiCryptoInfo) {
            return new WebFluxConfigurer() {
                @Override
                public void configureArgumentResolvers(ArgumentResolverConfigurer configurer) {
                    // Only the decrypting resolver is added here; the reactive branch has no
                    // counterpart of ConventionalMethodArgumentResolver.
                    configurer.addCustomResolver(
                        new org.zenritec.core.web.remote.crypto.core.reactive.ApiDecryptParamResolver(
                            platformApiCryptoInfo));
                }
            };
        }

        /**
         * Order 99, so it is asked before the host's ResponseBodyResultHandler (order 100).
         */
        @Bean
        public ApiEncryptResponseBodyAdvice apiEncryptResponseBodyAdvice(ServerCodecConfigurer serverCodecConfigurer,
            RequestedContentTypeResolver webFluxContentTypeResolver, PlatformApiCryptoInfo platformApiCryptoInfo) {
            // Takes the writers from the codec configurer, so encrypted bodies are written with
            // the same message writers the host uses.
            ApiEncryptResponseBodyAdvice advice = new ApiEncryptResponseBodyAdvice(serverCodecConfigurer.getWriters(),
                webFluxContentTypeResolver, platformApiCryptoInfo);
            advice.setOrder(99);
            return advice;
        }
    }
}
