/*
 * Read-only routing configuration: strategy, routing rules, specified services and an enabled
 * flag.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;

public interface ApplicationRouting {

    public AppRoutingStrategy getStrategy();

    public List<AppRouting> getRoutings();

    public List<String> getSpecifiedServices();

    public boolean isEnabled();

}
