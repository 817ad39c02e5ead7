/*
 * Signals that the routing rules for one service changed. It carries the new rule list together
 * with the service id.
 */
package org.zenritec.core.event.routing;

import java.util.List;

import org.zenritec.core.bootstrap.breaker.routing.AppRouting;
import org.zenritec.core.event.discovery.AppDiscoveryEvent;

/**
 * 路由表刷新事件.
 * 
 */
public class AppRoutingChangedEvent extends AppDiscoveryEvent {

    private static final long serialVersionUID = 5441737875381737464L;

    private List<AppRouting> routeRules;
    private String serviceId;

    public AppRoutingChangedEvent(String serviceId, List<AppRouting> routeRules) {
        // The rule list itself becomes the event source, so a null list makes the constructor
        // throw IllegalArgumentException, while a null serviceId is accepted.
        super(routeRules);
        this.routeRules = routeRules;
        this.serviceId = serviceId;
    }

    public List<AppRouting> getRouteRules() {
        return routeRules;
    }

    public String getServiceId() {
        return serviceId;
    }

}
