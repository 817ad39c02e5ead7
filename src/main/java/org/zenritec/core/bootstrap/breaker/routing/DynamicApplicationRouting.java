/*
 * Implements ApplicationRouting by forwarding each getter to the AppRoutingInfo given at
 * construction. The info is read again on every call, so changes made to that object show through.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;

public class DynamicApplicationRouting implements ApplicationRouting {

    private AppRoutingInfo routingInfo;

    public DynamicApplicationRouting(AppRoutingInfo routingInfo) {
        this.routingInfo = routingInfo;
    }

    @Override
    public AppRoutingStrategy getStrategy() {
        return getRoutingInfo().getStrategy();
    }

    @Override
    public List<AppRouting> getRoutings() {
        return getRoutingInfo().getRoutings();
    }

    @Override
    public List<String> getSpecifiedServices() {
        return getRoutingInfo().getSpecifiedServices();
    }

    @Override
    public boolean isEnabled() {
        return getRoutingInfo().isEnabled();
    }

    /**
     * Final, so subclasses can read the held info but cannot replace the source that the getters
     * use.
     */
    protected final AppRoutingInfo getRoutingInfo() {
        return routingInfo;
    }

}
