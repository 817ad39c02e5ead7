/*
 * Starts the rule auto-configuration with a customizer bean that supplies one provider of
 * hand-made rules, then asks the locator bean for its property source. Rule contents are parsed by
 * data type and merged into one source named AppRulePropertySource, keeping the first rule for
 * each key, and the raw rules are also held by the in-memory repository. A provider exception
 * surfaces as AppRuleLoadedException, and refresh publishes an AppRefreshEvent.
 */
package org.zenritec.core.bootstrap.rule;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.event.EventListener;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.zenritec.core.event.context.AppRefreshEvent;

class AppRuleAutoConfigurationTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
        .withConfiguration(AutoConfigurations.of(AppRuleAutoConfiguration.class))
        .withPropertyValues("spring.application.name=test");

    /**
     * Registered as a bean so that its listener method collects each AppRefreshEvent the context
     * publishes.
     */
    static class Events {
        final List<AppRefreshEvent> events = new CopyOnWriteArrayList<>();

        @EventListener
        void on(AppRefreshEvent event) {
            events.add(event);
        }
    }

    static AppRule rule(String key, String type, String content) {
        return new AppRule() {
            @Override
            public String getRuleKey() {
                return key;
            }

            @Override
            public String getRuleDataType() {
                return type;
            }

            @Override
            public String getRuleContent() {
                return content;
            }
        };
    }

    /**
     * Wraps one provider that is valid for any environment; it throws the given failure if there
     * is one and otherwise returns the rules in order.
     */
    static AppRuleProviderCustomizer customizer(RuntimeException failure, AppRule... rules) {
        return () -> singletonList(new AppRuleProvider() {
            @Override
            public List<AppRule> provide(Environment environment) {
                if (failure != null) {
                    throw failure;
                }
                return asList(rules);
            }

            @Override
            public boolean isValid(Environment environment) {
                return true;
            }
        });
    }

    @Test
    void rulesBecomePropertiesAndTheFirstRulePerKeyWins() {
        // rule.r1 appears twice; had the second copy been used, x would be 99 and w would exist.
        runner.withBean(AppRuleProviderCustomizer.class, () -> customizer(null,
            rule("rule.r1", "json", "{\"rule\":{\"x\":1}}"),
            rule("rule.r2", "yml", "rule:\n  y: 2"),
            rule("rule.r3", "properties", "rule.z=3"),
            rule("rule.r1", "json", "{\"rule\":{\"x\":99,\"w\":5}}"),
            rule("rule.r4", "toml", "x=1"))).run(ctx -> {
                PropertySource<?> source = ctx.getBean(AppRuleConfigPropertySourceLocator.class)
                    .locatePropertySource(ctx.getEnvironment());

                assertThat(source.getName()).isEqualTo("AppRulePropertySource");
                // JSON and YAML numbers stay Integer, while the properties value is the string 3.
                assertThat(source.getProperty("rule.x")).isEqualTo(1);
                assertThat(source.getProperty("rule.y")).isEqualTo(2);
                assertThat(source.getProperty("rule.z")).isEqualTo("3");
                // w is absent altogether, so the second r1 was dropped whole rather than merged.
                assertThat(source.getProperty("rule.w")).isNull();
                // The repository is read through a static call, so only containment is asserted;
                // it keeps the first r1 content and also r4, whose toml type adds no property
                // checked here.
                assertThat(InMemoryAppRuleRepository.getAllRules())
                    .extracting(AppRule::getRuleKey, AppRule::getRuleContent)
                    .contains(tuple("rule.r1", "{\"rule\":{\"x\":1}}"), tuple("rule.r2", "rule:\n  y: 2"),
                        tuple("rule.r3", "rule.z=3"), tuple("rule.r4", "x=1"));
            });
    }

    @Test
    void aFailingProviderStopsTheLoad() {
        IllegalStateException cause = new IllegalStateException("down");
        // The provider's exception comes back wrapped, with a fixed message and the original
        // exception as cause.
        runner.withBean(AppRuleProviderCustomizer.class, () -> customizer(cause)).run(ctx ->
            assertThatThrownBy(() -> ctx.getBean(AppRuleConfigPropertySourceLocator.class)
                .locatePropertySource(ctx.getEnvironment()))
                .isInstanceOf(AppRuleLoadedException.class).isInstanceOf(RuntimeException.class)
                .hasMessage("load rule error").hasCause(cause));
    }

    @Test
    void refreshSignalsTheRuleChange() {
        runner.withBean(Events.class).run(ctx -> {
            // refresh is static; the listener bean receives exactly one event, and its source is
            // the refresher class itself.
            AppRuleContextRefresher.refresh();
            assertThat(ctx.getBean(Events.class).events).singleElement()
                .satisfies(e -> assertThat(e.getSource()).isEqualTo(AppRuleContextRefresher.class));
        });
    }
}
