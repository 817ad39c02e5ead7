/*
 * Describes one routing rule as a value that pairs an optional match with a list of weighted
 * destinations, with setters that return the rule so calls can be chained.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One routing rule: where it applies (a null match applies everywhere) and its weighted
 * destinations.
 */
public class AppRouting implements Serializable {

    private static final long serialVersionUID = -6503165409744512553L;

    private AppMatch match;

    /**
     * Starts as an empty list, so a rule built without setRoute has no destinations rather than
     * null; setRoute stores whatever list it is given, including null.
     */
    private List<AppRoutingDestination> route = new ArrayList<>();

    public AppMatch getMatch() {
        return match;
    }

    public AppRouting setMatch(AppMatch match) {
        this.match = match;
        return this;
    }

    public List<AppRoutingDestination> getRoute() {
        return route;
    }

    public AppRouting setRoute(List<AppRoutingDestination> route) {
        this.route = route;
        return this;
    }
}
