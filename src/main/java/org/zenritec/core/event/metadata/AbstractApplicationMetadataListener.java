/*
 * Template listener for metadata events. The final onApplicationEvent first asks the subclass to
 * extract application metadata, then passes the event and that metadata to processMetadata, then
 * runs an optional hook.
 */
package org.zenritec.core.event.metadata;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.lang.NonNull;
import org.zenritec.core.application.ApplicationInfoMetadata;

public abstract class AbstractApplicationMetadataListener<E extends MetadataApplicationEvent>
        extends AbstractMetadataListener<E> {

    private ApplicationEventPublisher publisher;

    /**
     * If obtainMetadataEvent or processMetadata throws, afterPublishEvent is not reached.
     */
    @Override
    public final void onApplicationEvent(@NonNull E event) {

        ApplicationInfoMetadata applicationInfoMetadata = this.obtainMetadataEvent(event);
        // do process
        this.processMetadata(event, applicationInfoMetadata);

        this.afterPublishEvent(event);
    }

    protected abstract ApplicationInfoMetadata obtainMetadataEvent(E event);

    protected abstract void processMetadata(E event, ApplicationInfoMetadata applicationInfoMetadata);

    @Override
    public final void setApplicationEventPublisher(@NonNull ApplicationEventPublisher applicationEventPublisher) {
        this.publisher = applicationEventPublisher;
    }

    protected final ApplicationEventPublisher getPublisher() {
        return this.publisher;
    }

    protected void afterPublishEvent(E event) {
    }
}
