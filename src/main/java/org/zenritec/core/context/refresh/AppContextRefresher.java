/*
 * Publishes an AppRefreshEvent through the given publisher each time refresh is called.
 */
package org.zenritec.core.context.refresh;

import org.springframework.context.ApplicationEventPublisher;
import org.zenritec.core.event.context.AppRefreshEvent;

/**
 * Signals that the application's configuration changed.
 */
public class AppContextRefresher {

    private final ApplicationEventPublisher publisher;

    public AppContextRefresher(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    public void refresh() {
        // Each call publishes a new event with this refresher as its source and the reason "Config
        // Changed".
        publisher.publishEvent(new AppRefreshEvent(this, null, "Config Changed"));
    }
}
