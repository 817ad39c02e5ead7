/*
 * Mutable settings holder for heartbeat and expiration intervals in seconds, plus a deprecated
 * registry metadata map created once per instance.
 */
package org.zenritec.core.bootstrap.discovery;

public class AppDiscoveryInfo {

    private int heartbeatSeconds;

    private int expirationSeconds;

    @Deprecated
    private final AppDiscoveryRegistryInfo registry = new AppDiscoveryRegistryInfo();

    public int getHeartbeatSeconds() {
        return heartbeatSeconds;
    }

    public void setHeartbeatSeconds(int heartbeatSeconds) {
        this.heartbeatSeconds = heartbeatSeconds;
    }

    public int getExpirationSeconds() {
        return expirationSeconds;
    }

    public void setExpirationSeconds(int expirationSeconds) {
        this.expirationSeconds = expirationSeconds;
    }

    /**
     * Always returns the same final map, so callers change it in place.
     */
    @Deprecated
    public AppDiscoveryRegistryInfo getRegistry() {
        return registry;
    }
}
