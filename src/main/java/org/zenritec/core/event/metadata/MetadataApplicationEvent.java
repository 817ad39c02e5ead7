/*
 * Abstract Spring event that also promises a metadata map. Concrete subclasses must supply
 * getMetadata.
 */
package org.zenritec.core.event.metadata;

import org.springframework.context.ApplicationEvent;

public abstract class MetadataApplicationEvent extends ApplicationEvent implements MetadataEvent {

    private static final long serialVersionUID = -9049904412629853913L;

    public MetadataApplicationEvent(Object source) {
        super(source);
    }
}
