/*
 * Signals that the instance goes offline. The event carries the DOWN status as its source and
 * "offline" as its message.
 */
package org.zenritec.core.event.context;

import org.zenritec.core.application.AppInstanceStatus;

/**
 * 应用下线事件.
 * 
 */
public class AppOfflineEvent extends AppMaintenanceEvent {

    private static final long serialVersionUID = -2966869682715623693L;

    public static AppInstanceStatus INSTANCE_STATUS = AppInstanceStatus.DOWN;

    public AppOfflineEvent() {
        // INSTANCE_STATUS is read each time an event is built. A null value makes the Spring event
        // constructor throw IllegalArgumentException.
        super(INSTANCE_STATUS, "offline");
    }
}
