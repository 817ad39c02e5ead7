/*
 * Reactive counterpart of the URL builder: build resolves the service id to a Mono of an instance
 * and passes that Mono itself, not its value, to the URL function.
 */
package org.zenritec.core.internal.http;

import java.util.function.Function;

import org.zenritec.core.application.AppInstance;

import reactor.core.publisher.Mono;

/**
 * 响应式 URL构建器
 *
 */
public class ReactiveAppInstanceUrlBuilder {
    private String serviceId;

    private Function<Mono<AppInstance>, String> builder;

    public ReactiveAppInstanceUrlBuilder(String serviceId, Function<Mono<AppInstance>, String> builder) {
        this.serviceId = serviceId;
        this.builder = builder;
    }

    public String build(Function<String, Mono<AppInstance>> transfer) {
        return builder.apply(transfer.apply(serviceId));
    }

}
