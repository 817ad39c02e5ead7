/*
 * Base for application maintenance events. Each one records when it was built and a message
 * describing the trigger, and both values are fixed from then on.
 */
package org.zenritec.core.event.context;

import org.springframework.context.ApplicationEvent;
import org.zenritec.core.application.AppInstanceStatus;
import org.zenritec.sdk.toolkit.util.SystemClock;

public abstract class AppMaintenanceEvent extends ApplicationEvent {

    private static final long serialVersionUID = 4473484393595866211L;

    private final long triggerTime;
    private final String triggerMessage;

    /**
     * The message defaults to the text of AppInstanceStatus.UNKNOWN.
     */
    public AppMaintenanceEvent(Object source) {
        this(source, AppInstanceStatus.UNKNOWN.getText());
    }

    public AppMaintenanceEvent(Object source, String triggerMessage) {
        super(source);
        // The time is read from SystemClock once, so it is the moment the event was built, not the
        // moment it was published.
        this.triggerTime = SystemClock.nowTimeMillis();
        this.triggerMessage = triggerMessage;
    }

    public final long getTriggerTime() {
        return this.triggerTime;
    }

    public final String getTriggerMessage() {
        return this.triggerMessage;
    }
}
