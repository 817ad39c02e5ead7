/*
 * Checks that DefaultAppInstanceManager caches instances fetched from discovery and fetches again
 * only on some heartbeat events. It also checks that, with an enhanced client, instances are read
 * from the native client beneath it. CountingClient stands in for discovery: it returns one http
 * and one https instance for any service id and counts its fetches.
 */
package org.zenritec.core.application;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.EnhancedAppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.composite.CompositeAppDiscoveryClient;
import org.zenritec.core.event.discovery.AppHeartbeatEvent;

class DefaultAppInstanceManagerTest {

    static class CountingClient implements AppDiscoveryClient {

        /**
         * Number of getAppInstances calls; the tests read it to see cache hits.
         */
        int calls;

        @Override
        public String clientDescription() {
            return "counting";
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends AppInstance> List<T> getAppInstances(String serviceId) {
            calls++;
            // i1 uses scheme flag false (http) and i2 uses true (https), which the URI checks rely
            // on.
            return (List<T>) Arrays.<AppInstance>asList(new InternalAppInstance("svc", 8080, "h1", "i1", false),
                new InternalAppInstance("svc", 8081, "h2", "i2", true));
        }

        @Override
        public List<String> getServiceList() {
            return Collections.singletonList("svc");
        }
    }

    @Test
    void cachesInstancesAndRefreshesOnChangedHeartbeat() {
        CountingClient client = new CountingClient();
        DefaultAppInstanceManager manager = new DefaultAppInstanceManager(client);
        assertThat(manager.getAllAppInstance("svc")).hasSize(2);
        assertThat(manager.getAppInstance("svc", "i2").getAppUri()).isEqualTo(URI.create("https://h2:8081"));
        // Two lookups made only one fetch, so the second was served from the cache.
        assertThat(client.calls).isEqualTo(1);

        manager.onApplicationEvent(new AppHeartbeatEvent(this, 1));
        manager.onApplicationEvent(new AppHeartbeatEvent(this, 1));
        manager.onApplicationEvent(new AppHeartbeatEvent(this, 2));
        // Three heartbeat events add only two fetches, going from 1 to 3 calls, so not every
        // heartbeat causes a refetch.
        assertThat(client.calls).isEqualTo(3);
    }

    @Test
    void readsThroughTheNativeClientOfAnEnhancedOne() {
        CountingClient client = new CountingClient();
        CompositeAppDiscoveryClient composite = new CompositeAppDiscoveryClient(Collections.singletonList(client));
        // The enhanced client's own lookup throws, so the test passes only if the manager goes to
        // the composite beneath it.
        EnhancedAppDiscoveryClient enhanced = new EnhancedAppDiscoveryClient(composite, null) {
            @Override
            public List<AppInstance> getAppInstances(String serviceId) {
                throw new IllegalStateException("read through the enhanced client");
            }
        };
        // i1 was built with the http flag, giving an http URI.
        assertThat(new DefaultAppInstanceManager(enhanced).getAppInstance("svc", "i1").getAppUri())
            .isEqualTo(URI.create("http://h1:8080"));
        // Exactly one fetch reached the counting client through the composite.
        assertThat(client.calls).isEqualTo(1);
    }
}
