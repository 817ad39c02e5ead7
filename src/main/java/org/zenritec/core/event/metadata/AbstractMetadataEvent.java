/*
 * Event that carries a metadata map of strings.
 */
package org.zenritec.core.event.metadata;

import java.util.Map;

public abstract class AbstractMetadataEvent extends MetadataApplicationEvent {

    private static final long serialVersionUID = -3283513718617622574L;

    protected AbstractMetadataEvent(Map<String, String> metadata) {
        super(metadata);
    }

    /**
     * The unchecked cast holds while the source is the map given to the constructor.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getMetadata() {
        return (Map<String, String>) getSource();
    }
}
