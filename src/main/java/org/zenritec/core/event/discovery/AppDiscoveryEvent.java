/*
 * Plain Spring event that serves as the base for discovery-related events, such as routing
 * changes.
 */
package org.zenritec.core.event.discovery;

import org.springframework.context.ApplicationEvent;

public class AppDiscoveryEvent extends ApplicationEvent {

    private static final long serialVersionUID = -5686820577429556018L;

    public AppDiscoveryEvent(Object source) {
        super(source);
    }
}
