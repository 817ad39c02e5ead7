/*
 * Stores the current readiness and liveness states and, once Spring has injected an event
 * publisher, announces each change as an AppAvailabilityChangeEvent. States are kept in holders
 * and read back as set. Each setter stores the value first, then publishes only when a publisher
 * is present.
 */
package org.zenritec.core.application.availability;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.lang.NonNull;
import org.zenritec.core.event.application.AppAvailabilityChangeEvent;
import org.zenritec.sdk.toolkit.model.Holder;

public class AppAvailabilityBean implements AppAvailability, ApplicationEventPublisherAware {

    private ApplicationEventPublisher applicationEventPublisher;
    private Holder<ReadinessState> readinessStateHolder = new Holder<>();
    private Holder<AppLivenessState> livenessStateHolder = new Holder<>();

    /**
     * Starts as broken and refusing traffic. The publisher is still null here, so these initial
     * values are stored without any event.
     */
    public AppAvailabilityBean() {
        this.setLivenessState(AppLivenessState.BROKEN);
        this.setReadinessState(ReadinessState.REFUSING_TRAFFIC);
    }

    @Override
    public ReadinessState getReadinessState() {
        return readinessStateHolder.get();
    }

    @Override
    public AppLivenessState getLivenessState() {
        return livenessStateHolder.get();
    }

    @Override
    public void setReadinessState(ReadinessState readinessState) {
        readinessStateHolder.set(readinessState);
        if (applicationEventPublisher != null) {
            publish(readinessState);
        }
    }

    @Override
    public void setLivenessState(AppLivenessState livenessState) {
        livenessStateHolder.set(livenessState);
        if (applicationEventPublisher != null) {
            publish(livenessState);
        }
    }

    @Override
    public void setApplicationEventPublisher(@NonNull ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    /**
     * Reached only after the null check in the setters, because the publisher stays null until
     * Spring calls setApplicationEventPublisher.
     */
    private void publish(ApplicationAvailabilityState state) {
        AppAvailabilityChangeEvent event = new AppAvailabilityChangeEvent(state);
        applicationEventPublisher.publishEvent(event);
    }

}
