package org.zenritec.core.bootstrap.breaker.routing;

import org.zenritec.core.bootstrap.breaker.matcher.AppMatcher;

/**
 * A weighted destination; its matcher metadata holds the conditions on instance metadata, read
 * under "target". The weight must be set.
 */
public class AppRoutingDestination extends AppMatcher {

    private static final long serialVersionUID = 6640290874926123043L;

    private Integer weight;

    public Integer getWeight() {
        return weight;
    }

    public AppRoutingDestination setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }
}
