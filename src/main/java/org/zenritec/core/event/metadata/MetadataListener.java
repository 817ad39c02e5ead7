/*
 * Listener contract that makes implementers publisher-aware, so Spring injects an
 * ApplicationEventPublisher into them.
 */
package org.zenritec.core.event.metadata;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisherAware;

public interface MetadataListener<E extends ApplicationEvent>
        extends ApplicationEventPublisherAware {

}
