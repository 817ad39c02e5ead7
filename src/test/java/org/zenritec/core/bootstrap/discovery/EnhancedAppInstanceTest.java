/*
 * Wraps an InternalAppInstance in EnhancedAppInstance and checks that its metadata holds the inner
 * entries plus every cluster metadata entry, that the version comes from the inner instance, and
 * that setServerPort writes through to the inner port while returning the wrapper. It also checks
 * that a new AppDiscoveryInfo has a registry.
 */
package org.zenritec.core.bootstrap.discovery;

import static java.util.Collections.singletonMap;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import org.junit.jupiter.api.Test;
import org.zenritec.core.application.InternalAppInstance;
import org.zenritec.core.cluster.AppClusterManagement;

class EnhancedAppInstanceTest {

    @Test
    void wrapperAddsClusterMetadataAndDelegatesTheRest() {
        InternalAppInstance inner = new InternalAppInstance("svc", 8080, "h", "i1", false, singletonMap("__role", "v1"))
            .setVersion("1.0");
        EnhancedAppInstance instance = new EnhancedAppInstance(inner);

        assertThat(instance.getAppMetadata()).contains(entry("__role", "v1"))
            .containsAllEntriesOf(AppClusterManagement.getClusterMetadata());
        assertThat(instance.getVersion()).isEqualTo("1.0");
        assertThat(instance.setServerPort(9)).isSameAs(instance);
        assertThat(inner.getAppPort()).isEqualTo(9);
        assertThat(new AppDiscoveryInfo().getRegistry()).isNotNull();
    }
}
