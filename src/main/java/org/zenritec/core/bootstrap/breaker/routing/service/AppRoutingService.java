package org.zenritec.core.bootstrap.breaker.routing.service;

import java.util.List;

import org.springframework.context.ApplicationListener;
import org.zenritec.core.bootstrap.breaker.routing.AppRouting;
import org.zenritec.core.event.routing.AppRoutingChangedEvent;

/**
 * The source of routing rules, handed in by the application.
 */
public interface AppRoutingService {

    /**
     * Returns the current rules of a service and subscribes to their changes.
     *
     * @param serviceId the target service id
     * @param listener called with {@code new AppRoutingChangedEvent(serviceId, newRules)} whenever
     *            the rules of the service change
     * @return the current rules, or null when the service has none
     */
    List<AppRouting> getSubscribedRoutings(String serviceId, ApplicationListener<AppRoutingChangedEvent> listener);
}
