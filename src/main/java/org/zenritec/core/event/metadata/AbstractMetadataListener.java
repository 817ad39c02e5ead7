/*
 * Common base joining Spring's listener contract with MetadataListener and supplying a logger.
 */
package org.zenritec.core.event.metadata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

public abstract class AbstractMetadataListener<E extends ApplicationEvent>
        implements ApplicationListener<E>, MetadataListener<E> {
    /**
     * Created from the runtime class, so each subclass logs under its own name.
     */
    protected Logger log = LoggerFactory.getLogger(this.getClass());
}
