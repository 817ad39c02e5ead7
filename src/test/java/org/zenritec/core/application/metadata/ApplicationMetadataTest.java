/*
 * Checks how instance metadata is assembled from configuration. runner registers the
 * auto-configuration, the name and the entry k=v, and each test adds its own properties. The first
 * test checks that the SERVICE_METADATA property adds entries. The second checks that an
 * ApplicationMetadataBeanPostProcessor subclass fills supported beans with metadata.
 */
package org.zenritec.core.application.metadata;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.application.ApplicationAutoConfiguration;

class ApplicationMetadataTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
        .withConfiguration(AutoConfigurations.of(ApplicationAutoConfiguration.class))
        .withPropertyValues("spring.application.name=demo", "spring.application.metadata.k=v");

    static class Meta {
        final Map<String, String> map = new HashMap<>();

        /**
         * The unused AppContext parameter makes Spring create the AppContext bean before Meta.
         */
        Meta(AppContext appContext) {
        }
    }

    /**
     * Fills only Meta beans, writing into their map, and records the last bean it handled.
     */
    static class MetaPostProcessor extends ApplicationMetadataBeanPostProcessor {
        Object seen;

        MetaPostProcessor(ApplicationContext applicationContext) {
            super(applicationContext);
        }

        @Override
        protected boolean isSupportedBean(Object bean, String beanName) {
            return bean instanceof Meta;
        }

        @Override
        protected Map<String, String> obtainBeanMetadata(Object bean) {
            return ((Meta) bean).map;
        }

        @Override
        protected Map<String, String> obtainAppInstanceMetadata(Object bean, String beanName) {
            // Records the bean so the test can confirm it was processed.
            seen = bean;
            return super.obtainAppInstanceMetadata(bean, beanName);
        }
    }

    @Configuration(proxyBeanMethods = false)
    static class MetaCfg {
        @Bean
        static MetaPostProcessor metaPostProcessor(ApplicationContext applicationContext) {
            return new MetaPostProcessor(applicationContext);
        }

        @Bean
        Meta meta(AppContext appContext) {
            return new Meta(appContext);
        }
    }

    @Test
    void customizersEnrichTheInstanceMetadata() {
        // "zone=a,tier=web" is split on commas and "=" into two entries added to k=v.
        runner.withPropertyValues("SERVICE_METADATA=zone=a,tier=web").run(ctx -> {
            Map<String, String> metadata = ctx.getBean(AppContext.class).getAppInstance().getAppMetadata();
            assertThat(metadata).containsOnly(entry("k", "v"), entry("zone", "a"), entry("tier", "web"));
            // The contributor's getAll returns the same entries as the instance metadata.
            assertThat(ctx.getBean(DefaultApplicationMetadataContributor.class).getAll()).isEqualTo(metadata);
        });
    }

    @Test
    void postProcessorFillsSupportedBeans() {
        runner.withUserConfiguration(MetaCfg.class).withPropertyValues("spring.application.cluster=c1").run(ctx -> {
            Meta meta = ctx.getBean(Meta.class);
            // Meta's map ends up with the cluster entry and the configured k=v, and nothing else.
            assertThat(meta.map).containsOnly(entry(GenericMetadata.CLUSTER, "c1"), entry("k", "v"));
            assertThat(ctx.getBean(MetaPostProcessor.class).seen).isSameAs(meta);
        });
    }
}
