/*
 * Checks that the heartbeat monitor returns true only for a non-null value that differs from the
 * last one, and that the event keeps its value.
 */
package org.zenritec.core.event.discovery;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class AppHeartbeatTest {

    @Test
    void monitorCountsOnlyAChangedNonNullValue() {
        AppHeartbeatMonitor monitor = new AppHeartbeatMonitor();
        assertThat(monitor.update(null)).isFalse();
        assertThat(monitor.update(1)).isTrue();
        assertThat(monitor.update(1)).isFalse();
        assertThat(monitor.update(2)).isTrue();
        assertThat(new AppHeartbeatEvent(this, 5).getValue()).isEqualTo(5);
    }
}
