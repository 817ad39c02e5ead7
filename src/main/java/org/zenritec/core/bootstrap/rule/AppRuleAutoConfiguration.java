/*
 * Declares the rule repository, a property source locator that gets the ordered rule customizers
 * together with that repository, and a rule context refresher.
 */
package org.zenritec.core.bootstrap.rule;

import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The rule repository, the locator that turns rules into properties, and the rule-change signal.
 */
@Configuration(proxyBeanMethods = false)
public class AppRuleAutoConfiguration {

    @Bean
    public AppRuleRepository appRuleRepository() {
        // Exposes the shared instance held by InMemoryAppRuleRepository, so code that calls
        // getInstance directly sees the same rules as this bean.
        return InMemoryAppRuleRepository.getInstance();
    }

    @Bean
    public AppRuleConfigPropertySourceLocator appRuleConfigPropertySourceLocator(
        ObjectProvider<AppRuleProviderCustomizer> customizers, AppRuleRepository appRuleRepository) {
        // Customizers arrive in @Order or Ordered order, and when none are defined the locator
        // gets an empty list.
        return new AppRuleConfigPropertySourceLocator(customizers.orderedStream().collect(Collectors.toList()),
            appRuleRepository);
    }

    @Bean
    public AppRuleContextRefresher appRuleContextRefresher() {
        return new AppRuleContextRefresher();
    }
}
