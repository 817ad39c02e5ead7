/*
 * Checks the maintenance events. Online and offline events carry the UP or DOWN status as their
 * source, a fixed trigger message, and a trigger time taken at construction. A subclass that sets
 * none of these reports "unknown".
 */
package org.zenritec.core.event.context;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.zenritec.core.application.AppInstanceStatus;

class AppMaintenanceEventTest {

    @Test
    void eventsCarryStatusMessageAndTime() {
        // The timestamps bracket the constructor, so the trigger time must fall between them.
        long before = System.currentTimeMillis();
        AppOnlineEvent online = new AppOnlineEvent();
        long after = System.currentTimeMillis();
        assertThat(online.getSource()).isEqualTo(AppInstanceStatus.UP);
        assertThat(online.getTriggerMessage()).isEqualTo("online");
        assertThat(online.getTriggerTime()).isBetween(before, after);
        AppOfflineEvent offline = new AppOfflineEvent();
        assertThat(offline.getSource()).isEqualTo(AppInstanceStatus.DOWN);
        assertThat(offline.getTriggerMessage()).isEqualTo("offline");
        assertThat(new AppMaintenanceEvent(this) {
        }.getTriggerMessage()).isEqualTo("unknown");
    }
}
