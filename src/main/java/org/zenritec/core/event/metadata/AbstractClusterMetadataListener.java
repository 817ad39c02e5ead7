/*
 * Template listener that, for any matching event, publishes a MetadataRefreshEvent built from the
 * current cluster metadata. Subclasses can hook in before and after publishing; the publisher must
 * already have been injected by Spring.
 */
package org.zenritec.core.event.metadata;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.lang.NonNull;
import org.zenritec.core.cluster.AppClusterManagement;

public abstract class AbstractClusterMetadataListener<E extends ApplicationEvent> extends AbstractMetadataListener<E> {

    private ApplicationEventPublisher publisher;

    @Override
    public final void onApplicationEvent(@NonNull E event) {

        // Runs first, so a subclass can prepare state before the cluster metadata snapshot is
        // taken.
        this.beforePublishEvent(event);
        // do publish
        MetadataRefreshEvent metadataUpdateEvent = new MetadataRefreshEvent(AppClusterManagement.getClusterMetadata());
        // Throws NullPointerException if Spring has not yet injected the publisher.
        publisher.publishEvent(metadataUpdateEvent);

        // Skipped when publishing throws.
        this.afterPublishEvent(event);
    }

    @Override
    public final void setApplicationEventPublisher(@NonNull ApplicationEventPublisher applicationEventPublisher) {
        this.publisher = applicationEventPublisher;
    }

    protected final ApplicationEventPublisher getPublisher() {
        return this.publisher;
    }

    protected void beforePublishEvent(E event) {
    }

    protected void afterPublishEvent(E event) {
    }
}
