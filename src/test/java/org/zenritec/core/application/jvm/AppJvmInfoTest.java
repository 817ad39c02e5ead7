/*
 * Checks that a new AppJvmInfo has a hotspot monitor interval of 1000 milliseconds.
 */
package org.zenritec.core.application.jvm;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class AppJvmInfoTest {

    @Test
    void hotspotMonitorsEverySecond() {
        assertThat(new AppJvmInfo().getHotspot().getMonitorIntervalMills()).isEqualTo(1000);
    }
}
