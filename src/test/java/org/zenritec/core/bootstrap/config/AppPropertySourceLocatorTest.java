/*
 * Drives the property source locator template with a test locator whose builder returns fixed YAML
 * or properties text chosen by key. The test expects the located source to be named after the
 * locator class, YAML values to come out flattened and typed (server.port as 9000), the properties
 * value of "name" to win over the YAML one, and built sources to be registered in
 * ConfigMapPropertySourceRepository. It also expects the composite locator to gather one source
 * per locator and to return null when it has none.
 */
package org.zenritec.core.bootstrap.config;

import static java.util.Arrays.asList;
import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.zenritec.core.bootstrap.config.client.CompositeAppPropertySourceLocator;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySource;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySourceBuilder;
import org.zenritec.core.bootstrap.config.client.ConfigMapPropertySourceRepository;
import org.zenritec.core.bootstrap.rule.AppRuleConfigPropertySourceLocator;

class AppPropertySourceLocatorTest {

    /**
     * The source name is its keys joined with commas, and obtainPropertyKeyArray hands the same
     * keys back.
     */
    static class TestSource extends ConfigMapPropertySource {
        private final String[] keys;

        TestSource(String[] keys, Map<String, Object> source, Date time, boolean refreshable) {
            super(String.join(",", keys), source, time, refreshable);
            this.keys = keys;
        }

        @Override
        protected String[] obtainPropertyKeyArray() {
            return keys;
        }
    }

    /**
     * Both load steps add their source first with the same builder; the test expects the
     * properties file loaded second to take precedence.
     */
    static class TestLocator extends AbstractAppPropertySourceLocator<TestSource> {

        @Override
        protected void prepareEnvironment(ConfigurableEnvironment environment) {
        }

        @Override
        protected void loadRemotePropertySource(ConfigurableEnvironment environment, CompositePropertySource composite) {
            // The trailing "app.yaml" and "dev" reach the builder as keyArgs, so keyArgs[0]
            // selects the content and the repository lookup uses the same pair.
            addFirstPropertySource(composite,
                getPropertySourceBuilder().buildPropertySource("yaml", true, "app.yaml", "dev"), true);
        }

        @Override
        protected void loadPropertySourceIfPresent(ConfigurableEnvironment environment, CompositePropertySource composite) {
            addFirstPropertySource(composite,
                getPropertySourceBuilder().buildPropertySource("properties", true, "app.properties", "dev"), true);
        }

        @Override
        protected ConfigMapPropertySourceBuilder<TestSource> obtainPropertySourceBuilder(Environment environment) {
            return new ConfigMapPropertySourceBuilder<TestSource>() {
                @Override
                public String id() {
                    return "test";
                }

                @Override
                protected TestSource newPropertySource(Map<String, Object> properties, boolean refreshable, Date date,
                    String... keyArgs) {
                    return new TestSource(keyArgs, properties, date, refreshable);
                }

                @Override
                protected String loadDataInternal(long timeout, String... keyArgs) {
                    // Chooses the text by the first key: YAML for "app.yaml", a properties line
                    // for anything else.
                    return "app.yaml".equals(keyArgs[0]) ? "server:\n  port: 9000\nname: fromYaml\n" : "name=fromProps\n";
                }
            };
        }
    }

    /**
     * JUnit creates a new test instance per method, so each test starts with its own environment.
     */
    private final StandardEnvironment env = new StandardEnvironment();

    @Test
    void templateLoadsRemoteThenPresentSourcesAndRegistersThem() {
        PropertySource<?> source = new TestLocator().locatePropertySource(env);

        // The name is built from Class.toString, hence the leading "class ".
        assertThat(source.getName()).isEqualTo("class " + TestLocator.class.getName() + ".AppPropertySource");
        assertThat(source.getProperty("server.port")).isEqualTo(9000);
        assertThat(source.getProperty("name")).isEqualTo("fromProps");
        // The repository lookup is static, so the source registered here remains visible after
        // locating finishes.
        assertThat((Object) ConfigMapPropertySourceRepository.getConfigPropertySource("app.yaml", "dev")).isNotNull();
    }

    @Test
    void compositeMergesLocatorsAndGivesNullWithoutThem() {
        // A rule locator with no rules still contributes a source, giving two in total. "name"
        // comes from the test locator.
        AppPropertySourceLocator ruleLocator = new AppRuleConfigPropertySourceLocator(Collections.emptyList());
        CompositePropertySource source = (CompositePropertySource) new CompositeAppPropertySourceLocator(
            new ArrayList<>(asList(ruleLocator, new TestLocator()))).locatePropertySource(env);

        assertThat(source.getName())
            .isEqualTo("org.zenritec.core.bootstrap.config.client.CompositeAppPropertySourceLocatorPropertySource");
        assertThat(source.getPropertySources()).hasSize(2);
        assertThat(source.getProperty("name")).isEqualTo("fromProps");
        // With no locators the composite returns null rather than an empty source.
        assertThat(new CompositeAppPropertySourceLocator(new ArrayList<>()).locatePropertySource(env)).isNull();

        RuntimeException cause = new RuntimeException();
        assertThat(new AppPropertySourceExeption("m", cause)).isInstanceOf(RuntimeException.class)
            .hasMessage("m").hasCause(cause);
    }
}
