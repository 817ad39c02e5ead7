/*
 * Reads the published service list from an environment and handles a missing detail property and a
 * null environment.
 */
package org.zenritec.core.application;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.mock.env.MockEnvironment;

class ApplicationUtilTest {

    @Test
    void readsThePublishedServiceList() {
        MockEnvironment env = new MockEnvironment().withProperty("spring.application.services", "svc");
        assertThat(ApplicationUtil.applicationServices(env)).isEqualTo("svc");
        // The detail property is not set and yields null.
        assertThat(ApplicationUtil.applicationServicesDetail(env)).isNull();
        // A null environment gives an empty string, not null.
        assertThat(ApplicationUtil.applicationServices(null)).isEmpty();
    }
}
