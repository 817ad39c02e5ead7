/*
 * Checks how AppInstance values are built from Spring properties. The first test builds them
 * through ApplicationAutoConfiguration, the second through the two loaders reading the environment
 * alone. The third covers InternalAppInstance URIs and the metadata keys starting with "__". Each
 * test builds its own context or objects, so they share no state.
 */
package org.zenritec.core.application;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.zenritec.sdk.toolkit.util.NetworkUtil;
import org.zenritec.sdk.toolkit.util.ProtocolScheme;

class AppContextTest {

    @Test
    void autoConfigurationBuildsTheRunningInstance() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(ApplicationAutoConfiguration.class))
            .withPropertyValues("spring.application.name=demo", "spring.application.zone=z1",
                "spring.application.metadata.k=v", "server.port=9090")
            .run(ctx -> {
                AppInstance instance = ctx.getBean(AppContext.class).getAppInstance();
                assertThat(instance.getAppServiceId()).isEqualTo("demo");
                assertThat(instance.getZone()).isEqualTo("z1");
                // Unset values take defaults: region empty, cluster "unknown" and weight 1.
                assertThat(instance.getRegion()).isEmpty();
                assertThat(instance.getCluster()).isEqualTo("unknown");
                assertThat(instance.getAppPort()).isEqualTo(9090);
                assertThat(instance.getWeight()).isEqualTo(1);
                // No IP property is set, so the instance takes the local address reported by
                // NetworkUtil.
                assertThat(instance.getIpAddress()).isEqualTo(NetworkUtil.LOCAL_ADDRESS_IP);
                // The instance id defaults to IP and port joined by a colon, for example
                // "<ip>:9090".
                assertThat(instance.getAppInstanceId()).isEqualTo(NetworkUtil.LOCAL_ADDRESS_IP + ":9090");
                assertThat(instance.getAppMetadata()).containsEntry("k", "v");
                // The URI uses the local host name, not the IP, with the http scheme.
                assertThat(instance.getAppUri()).isEqualTo(URI.create("http://" + NetworkUtil.LOCAL_HOSTNAME + ":9090"));
                // The static accessors return the same instance the context bean holds.
                assertThat(AppContext.getInstance()).isSameAs(instance);
                assertThat(AppContext.getZone()).isEqualTo("z1");
            });
    }

    @Test
    void loadersReadTheEnvironmentWithoutAnApplicationInfoBean() {
        Map<String, Object> source = new HashMap<>();
        source.put("spring.application.name", "demo");
        source.put("spring.application.instance-id", "i-1");
        source.put("spring.application.ip-address", "10.0.0.9");
        // Metadata is given here as a nested map rather than as flattened "metadata.k" keys.
        source.put("spring.application.metadata", Collections.singletonMap("k", "v"));
        try (GenericApplicationContext ctx = new GenericApplicationContext()) {
            ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", source));
            // No beans are registered, so the loaders can only read the environment.
            ctx.refresh();
            AppInstance instance = new DefaultAppContextLoader().load(ctx).getAppInstance();
            assertThat(instance.getAppServiceId()).isEqualTo("demo");
            assertThat(instance.getAppInstanceId()).isEqualTo("i-1");
            assertThat(instance.getZone()).isEmpty();
            assertThat(instance.getWeight()).isEqualTo(1);
            // With no server.port set, the port defaults to 8080.
            assertThat(instance.getAppPort()).isEqualTo(8080);
            assertThat(instance.getIpAddress()).isEqualTo("10.0.0.9");
            AppInstance internal = new InternalAppContextLoader().load(ctx).getAppInstance();
            // The internal loader yields exactly the configured metadata entry and the configured
            // IP.
            assertThat(internal.getAppMetadata()).containsOnly(entry("k", "v"));
            assertThat(internal.getIpAddress()).isEqualTo("10.0.0.9");
        }
    }

    @Test
    void instanceUriAndReservedMetadataKeys() {
        // The last argument true gives the https scheme, as the next two checks show.
        InternalAppInstance instance = new InternalAppInstance("svc", 8081, "h2", "i2", true);
        assertThat(instance.getAppUri()).isEqualTo(URI.create("https://h2:8081"));
        assertThat(instance.getAppScheme()).isEqualTo(ProtocolScheme.HTTPS);
        ApplicationInfoMetadata own = instance.getAppMetadata();
        own.addMetadatas(Collections.singletonMap("k", "v"));
        // Setting the modified metadata back keeps only the added entry, with no extra keys.
        assertThat(instance.setAppMetadata(own).getAppMetadata()).containsOnly(entry("k", "v"));
        Map<String, String> reserved = new HashMap<>();
        reserved.put("__weight", "3");
        reserved.put("__zone", "z1");
        ApplicationInfoMetadata metadata = DefaultApplicationMetadata.newMetadata(reserved);
        // "__weight" is parsed from the text "3" into the number 3. "__zone" fills the zone, and
        // the group, not given, defaults to "default".
        assertThat(metadata.getWeightNumber()).isEqualTo(3);
        assertThat(metadata.getZone()).isEqualTo("z1");
        assertThat(metadata.getGroup()).isEqualTo("default");
    }
}
