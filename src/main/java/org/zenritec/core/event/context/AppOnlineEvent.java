/*
 * Signals that the instance comes online. The event carries the UP status as its source and
 * "online" as its message.
 */
package org.zenritec.core.event.context;

import org.zenritec.core.application.AppInstanceStatus;

public class AppOnlineEvent extends AppMaintenanceEvent {

    private static final long serialVersionUID = -4426747165975890079L;

    public static AppInstanceStatus INSTANCE_STATUS = AppInstanceStatus.UP;

    public AppOnlineEvent() {
        // A null INSTANCE_STATUS makes the superclass reject the source.
        super(INSTANCE_STATUS, "online");
    }
}
