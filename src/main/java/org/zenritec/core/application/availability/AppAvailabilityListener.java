/*
 * Maps Spring event classes to handlers and runs the handler whose class exactly matches each
 * incoming event. After property setup, init adds handlers that use the given AppAvailability to
 * mark the app live on ApplicationStartedEvent and ready for traffic on ApplicationReadyEvent.
 */
package org.zenritec.core.application.availability;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.lang.NonNull;
import org.zenritec.core.context.ApplicationEventConsumer;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public class AppAvailabilityListener implements ApplicationListener<ApplicationEvent>, InitializingBean {

    private final AtomicBoolean initialized = new AtomicBoolean();

    private Map<Class<?>, Consumer<ApplicationEvent>> handlers = CollUtil.map();

    private AppAvailability availability;

    public AppAvailabilityListener(AppAvailability availability) {
        this(Collections.emptyMap(), availability);
    }

    @Deprecated
    public AppAvailabilityListener(Map<Class<?>, Consumer<ApplicationEvent>> handlers, AppAvailability availability) {
        if (CollUtil.isNotEmptyMap(handlers)) {
            this.handlers.putAll(handlers);
        }
        this.availability = availability;
    }

    public AppAvailabilityListener(List<ApplicationEventConsumer> consumers, AppAvailability availability) {
        if (CollUtil.isNotEmptyColl(consumers)) {
            // Consumers with the same event type overwrite each other, so the last one in the list
            // wins.
            consumers.forEach(c -> this.handlers.put(c.getEventType(), c.getConsumer()));
        }
        this.availability = availability;
    }

    public void init() {
        // With no availability there is nothing to update, so no built-in handlers are added and
        // initialized stays false.
        if (null == availability) {
            return;
        }
        // compareAndSet makes repeated init calls add the built-in handlers only once. They
        // replace any caller-supplied handler registered for the same two event types.
        if (initialized.compareAndSet(false, true)) {

            handlers.put(ApplicationStartedEvent.class, applicationEvent -> availability.setLivenessState(AppLivenessState.CORRECT));

            handlers.put(ApplicationReadyEvent.class, applicationEvent -> availability.setReadinessState(ReadinessState.ACCEPTING_TRAFFIC));

        }
    }


    @Override
    public void onApplicationEvent(@NonNull ApplicationEvent applicationEvent) {
        handlers.forEach((type, consumer) -> {
            // Uses exact class equality, not instanceof, so handlers never fire for subclasses of
            // the registered type.
            if (applicationEvent.getClass() == type) {
                consumer.accept(applicationEvent);
            }
        });
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        this.init();
    }

}
