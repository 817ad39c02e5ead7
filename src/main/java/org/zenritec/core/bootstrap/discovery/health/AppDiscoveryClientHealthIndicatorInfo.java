/*
 * Holds three on/off settings for a discovery client health indicator, with enabled and
 * useServicesQuery starting true and includeDescription starting false; each setter returns the
 * same object so settings can be chained in one expression.
 */
package org.zenritec.core.bootstrap.discovery.health;

public class AppDiscoveryClientHealthIndicatorInfo {
    private boolean enabled = true;
    private boolean includeDescription = false;
    private boolean useServicesQuery = true;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Setters change this instance and return it rather than a copy, so a chain like
     * setEnabled(false).setIncludeDescription(true) updates one shared object.
     */
    public AppDiscoveryClientHealthIndicatorInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isIncludeDescription() {
        return includeDescription;
    }

    public AppDiscoveryClientHealthIndicatorInfo setIncludeDescription(boolean includeDescription) {
        this.includeDescription = includeDescription;
        return this;
    }

    public boolean isUseServicesQuery() {
        return useServicesQuery;
    }

    public AppDiscoveryClientHealthIndicatorInfo setUseServicesQuery(boolean useServicesQuery) {
        this.useServicesQuery = useServicesQuery;
        return this;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AppDiscoveryClientHealthIndicatorInfo{");
        sb.append("enabled=").append(enabled);
        sb.append(", includeDescription=").append(includeDescription);
        sb.append(", useServicesQuery=").append(useServicesQuery);
        sb.append('}');
        return sb.toString();
    }
}
