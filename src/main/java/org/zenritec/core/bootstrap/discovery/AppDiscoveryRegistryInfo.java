/*
 * Registry metadata map keyed by strings, subtyped from AppRegistryInfo; every constructor only
 * forwards to the parent's.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.Map;

import org.zenritec.core.application.AppRegistryInfo;

public class AppDiscoveryRegistryInfo extends AppRegistryInfo {
    /**
     * A fixed serial version keeps Java serialization treating instances as compatible across
     * changes to this class.
     */
    private static final long serialVersionUID = 9007047242290894425L;

    public AppDiscoveryRegistryInfo() {
        super();
    }

    public AppDiscoveryRegistryInfo(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public AppDiscoveryRegistryInfo(int initialCapacity) {
        super(initialCapacity);
    }

    public AppDiscoveryRegistryInfo(Map<? extends String, ? extends String> m) {
        super(m);
    }
}
