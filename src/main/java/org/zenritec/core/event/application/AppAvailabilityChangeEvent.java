package org.zenritec.core.event.application;

import org.springframework.context.ApplicationEvent;
import org.zenritec.core.application.availability.ApplicationAvailabilityState;

/**
 * Published when a liveness or readiness state changes; the new state is the source.
 */
public class AppAvailabilityChangeEvent extends ApplicationEvent {

    private static final long serialVersionUID = -4338734916473307473L;

    public AppAvailabilityChangeEvent(ApplicationAvailabilityState state) {
        super(state);
    }
}
