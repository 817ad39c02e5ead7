package org.zenritec.core.event.context;

import org.springframework.context.ApplicationEvent;

/**
 * Published when the application's settings, such as its rules, were refreshed.
 */
public class AppRefreshEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1718541390361958431L;

    private final Object event;
    private final String description;

    public AppRefreshEvent(Object source, Object event, String description) {
        super(source);
        this.event = event;
        this.description = description;
    }
}
