package org.zenritec.core.context;

import java.util.function.Consumer;

import org.springframework.context.ApplicationEvent;

/**
 * Hands events of one type to a consumer.
 */
public interface ApplicationEventConsumer {

    Class<? extends ApplicationEvent> getEventType();

    Consumer<ApplicationEvent> getConsumer();
}
