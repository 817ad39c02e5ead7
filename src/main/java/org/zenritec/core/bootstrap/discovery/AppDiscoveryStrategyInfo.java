/*
 * Settings for discovery filtering: a master switch (off by default), same-zone preference (on by
 * default), merged lookup across all clients (off by default) and a nested same-tag strategy.
 */
package org.zenritec.core.bootstrap.discovery;

import org.springframework.boot.context.properties.NestedConfigurationProperty;

public class AppDiscoveryStrategyInfo {

    private boolean enabled = false;

    /**
     * Final and created eagerly, so configuration binding fills its fields in place and
     * getSameTagPreferred never returns null.
     */
    @NestedConfigurationProperty
    private final SameTagPreferredStrategy sameTagPreferred = new SameTagPreferredStrategy();

    private boolean sameZonePreferred = true;

    private boolean discoveryMixed = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SameTagPreferredStrategy getSameTagPreferred() {
        return sameTagPreferred;
    }

    public boolean isSameZonePreferred() {
        return sameZonePreferred;
    }

    public void setSameZonePreferred(boolean sameZonePreferred) {
        this.sameZonePreferred = sameZonePreferred;
    }

    public boolean isDiscoveryMixed() {
        return discoveryMixed;
    }

    public void setDiscoveryMixed(boolean discoveryMixed) {
        this.discoveryMixed = discoveryMixed;
    }
}
