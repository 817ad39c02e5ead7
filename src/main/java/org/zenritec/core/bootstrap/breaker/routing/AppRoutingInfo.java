/*
 * Mutable routing settings read by the routers: whether routing is on, the fallback strategy used
 * when no rule keeps an instance, the services that SPECIFIED applies to, and the rules
 * themselves. Setters return this so calls can be chained.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;
import java.util.Objects;

import org.zenritec.sdk.toolkit.util.SystemClock;

public class AppRoutingInfo implements ApplicationRouting {

    /**
     * Off by default, so the routers return instance lists unfiltered until this is enabled.
     */
    private boolean enabled = false;

    /**
     * MATCHED by default: when no rule keeps an instance, the routers return the original list.
     */
    private AppRoutingStrategy strategy = AppRoutingStrategy.MATCHED;

    /**
     * 指定的服务id，可设置多个。
     */
    private List<String> specifiedServices;

    private List<AppRouting> routings;

    /**
     * Set once at construction. Because equals and hashCode include it, two objects with identical
     * settings created in different milliseconds are not equal.
     */
    private final long lastModify = SystemClock.nowTimeMillis();

    @Override
    public AppRoutingStrategy getStrategy() {
        return strategy;
    }

    @Override
    public List<AppRouting> getRoutings() {
        return routings;
    }

    @Override
    public List<String> getSpecifiedServices() {
        return specifiedServices;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public final long getLastModify() {
        return lastModify;
    }

    public AppRoutingInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AppRoutingInfo setStrategy(AppRoutingStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public AppRoutingInfo setSpecifiedServices(List<String> specifiedServices) {
        this.specifiedServices = specifiedServices;
        return this;
    }

    public AppRoutingInfo setRoutings(List<AppRouting> routings) {
        this.routings = routings;
        return this;
    }

    /**
     * Hashes the same five fields that equals compares, lastModify among them, so the two stay
     * consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(enabled, lastModify, routings, specifiedServices, strategy);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppRoutingInfo other = (AppRoutingInfo) obj;
        return enabled == other.enabled && lastModify == other.lastModify && Objects.equals(routings, other.routings)
                && Objects.equals(specifiedServices, other.specifiedServices) && strategy == other.strategy;
    }

    @Override
    public String toString() {
        return "AppRoutingInfo [enabled=" + enabled + ", strategy=" + strategy
                + ", specifiedServices=" + specifiedServices + ", routings="
                + routings + ", lastModify=" + lastModify + "]";
    }

}
