/*
 * Builds the composite client from Fixed clients and checks that an instance lookup tries the
 * clients by their order and returns the first non-empty list, while the service lists of all
 * clients are joined.
 */
package org.zenritec.core.bootstrap.discovery.composite;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.core.Ordered;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.application.InternalAppInstance;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;

class CompositeAppDiscoveryClientTest {

    /**
     * Reports its service name as both description and sole service, and returns a new copy of its
     * instances on each call, whatever the service id.
     */
    static class Fixed implements AppDiscoveryClient, Ordered {
        private final int order;
        private final String service;
        private final List<AppInstance> instances;

        Fixed(int order, String service, AppInstance... instances) {
            this.order = order;
            this.service = service;
            this.instances = asList(instances);
        }

        @Override
        public String clientDescription() {
            return service;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends AppInstance> List<T> getAppInstances(String serviceId) {
            return new ArrayList<>((List<T>) instances);
        }

        @Override
        public List<String> getServiceList() {
            return singletonList(service);
        }

        @Override
        public int getOrder() {
            return order;
        }
    }

    private final AppInstance x = new InternalAppInstance("svc", 80, "x", "x", false);
    private final AppInstance y = new InternalAppInstance("svc", 80, "y", "y", false);

    @Test
    void firstClientWithInstancesInOrderAnswers() {
        CompositeAppDiscoveryClient composite = new CompositeAppDiscoveryClient(
            asList(new Fixed(0, "a"), new Fixed(0, "b", x)));
        List<AppInstance> found = composite.getAppInstances("svc");
        assertThat(found).containsExactly(x);
        // The returned list accepts additions.
        assertThat(found.add(y)).isTrue();
        assertThat(composite.getServiceList()).containsExactly("a", "b");

        // Order 1 wins over order 5 regardless of position in the list, so the client holding x
        // answers, not the one holding y.
        CompositeAppDiscoveryClient ordered = new CompositeAppDiscoveryClient(
            asList(new Fixed(5, "a", y), new Fixed(1, "b", x)));
        assertThat(ordered.<AppInstance>getAppInstances("svc")).containsExactly(x);
    }
}
