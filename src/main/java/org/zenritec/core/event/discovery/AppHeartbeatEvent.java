/*
 * Heartbeat event pairing a source with an arbitrary state object that listeners read back through
 * getValue.
 */
package org.zenritec.core.event.discovery;

import org.springframework.context.ApplicationEvent;

/**
 * 注册心跳事件.
 * 
 */
public class AppHeartbeatEvent extends ApplicationEvent {

    private final Object state;

    public AppHeartbeatEvent(Object source, Object state) {
        super(source);
        this.state = state;
    }

    public Object getValue() {
        // The state is returned as stored, and may be null.
        return this.state;
    }
}
