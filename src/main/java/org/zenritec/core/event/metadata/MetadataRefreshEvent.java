/*
 * Event carrying a refreshed metadata map, published by the cluster metadata listeners.
 */
package org.zenritec.core.event.metadata;

import java.util.Map;

public class MetadataRefreshEvent extends AbstractMetadataEvent {

    private static final long serialVersionUID = -8646312758940209889L;

    public MetadataRefreshEvent(Map<String, String> metadata) {
        super(metadata);
    }

    public Map<String, String> getRefreshed() {
        // Returns the same result as getMetadata under a name that fits a refresh.
        return this.getMetadata();
    }
}
