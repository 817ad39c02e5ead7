/*
 * Per-service routing table that turns an AppRouting into a predicate and refreshes from a new
 * routing list.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;

public interface AppRoutingTable<T> {

    public AppRoutingPredicate<T> predicate(AppRouting routing);

    public AppRoutingTable<T> refresh(List<AppRouting> routings);

    public String getServiceId();

}
