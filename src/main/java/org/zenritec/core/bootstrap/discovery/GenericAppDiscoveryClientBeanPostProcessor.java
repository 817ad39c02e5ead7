/*
 * A Spring post-processor that replaces discovery client beans with enhanced wrappers before their
 * initialization. A CompositeAppDiscoveryClient becomes an EnhancedAppDiscoveryClient and a
 * ReactiveCompositeAppDiscoveryClient becomes a ReactiveEnhancementAppDiscoveryClient, both given
 * the AppContext passed in. Any other bean passes through unchanged.
 */
package org.zenritec.core.bootstrap.discovery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.lang.NonNull;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.bootstrap.discovery.composite.CompositeAppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.composite.reactive.ReactiveCompositeAppDiscoveryClient;

public class GenericAppDiscoveryClientBeanPostProcessor implements BeanPostProcessor {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    private AppContext appContext;

    public GenericAppDiscoveryClientBeanPostProcessor(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public Object postProcessBeforeInitialization(@NonNull Object bean, @NonNull String beanName) throws BeansException {
        // The blocking type is checked first, so a bean of both types gets the blocking wrapper.
        if (bean instanceof CompositeAppDiscoveryClient) {
            log.info("App discovery client for non-reactive runtime environment.");
            // The returned wrapper is what the container keeps as the bean under this name.
            return new EnhancedAppDiscoveryClient((CompositeAppDiscoveryClient) bean, this.appContext);
        } else if (bean instanceof ReactiveCompositeAppDiscoveryClient) {
            log.info("App discovery client for reactive runtime environment.");
            return new ReactiveEnhancementAppDiscoveryClient((ReactiveCompositeAppDiscoveryClient) bean, this.appContext);
        }
        return bean;
    }
}
