/*
 * Supplies one rule provider to the library. On each call the provider binds the list under
 * example.rules in the Environment to Rule objects, one per entry, and gives an empty list when
 * the key is absent. isValid always returns true, so no environment turns the provider off.
 */
package org.zenritec.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.zenritec.core.bootstrap.rule.AppRule;
import org.zenritec.core.bootstrap.rule.AppRuleProvider;
import org.zenritec.core.bootstrap.rule.AppRuleProviderCustomizer;

/**
 * Hands the rules configured under example.rules to the library's rule locator.
 */
@Component
public class ExampleRules implements AppRuleProviderCustomizer {

    @Override
    public List<AppRuleProvider> custom() {
        return Collections.singletonList(new AppRuleProvider() {
            @Override
            public List<AppRule> provide(Environment environment) {
                // Wrapping the result in a new ArrayList makes it mutable in every case, including
                // when orElse supplies the immutable empty list. For example,
                // example.rules[0].rule-key=a yields one Rule whose ruleKey is "a".
                return new ArrayList<>(Binder.get(environment)
                    .bind("example.rules", Bindable.listOf(Rule.class)).orElse(Collections.emptyList()));
            }

            @Override
            public boolean isValid(Environment environment) {
                return true;
            }
        });
    }

    /**
     * Binder fills each entry through the no-argument constructor and the setters; a field with no
     * matching property stays null.
     */
    public static class Rule implements AppRule {

        private String ruleKey;
        private String ruleDataType;
        private String ruleContent;

        @Override
        public String getRuleKey() {
            return ruleKey;
        }

        public void setRuleKey(String ruleKey) {
            this.ruleKey = ruleKey;
        }

        @Override
        public String getRuleDataType() {
            return ruleDataType;
        }

        public void setRuleDataType(String ruleDataType) {
            this.ruleDataType = ruleDataType;
        }

        @Override
        public String getRuleContent() {
            return ruleContent;
        }

        public void setRuleContent(String ruleContent) {
            this.ruleContent = ruleContent;
        }
    }
}
