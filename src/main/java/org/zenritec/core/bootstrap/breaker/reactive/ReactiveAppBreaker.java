/*
 * Contract for running Reactor Mono and Flux pipelines through a breaker. Implementations supply
 * the two-argument run methods, and the one-argument defaults delegate to them with a fallback
 * that always fails.
 */
package org.zenritec.core.bootstrap.breaker.reactive;

import java.util.function.Function;

import org.zenritec.core.bootstrap.breaker.AppBreakerFallbackNotAvailableException;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * App breaker API for Project Reactor types.
 */
public interface ReactiveAppBreaker {

    /**
     * Without a caller fallback, the failure is rethrown wrapped in
     * AppBreakerFallbackNotAvailableException with the original throwable as cause.
     */
    default <T> Mono<T> run(Mono<T> toRun) {
        return run(toRun, throwable -> {
            throw new AppBreakerFallbackNotAvailableException("Breaker fallback not available.", throwable);
        });
    }

    <T> Mono<T> run(Mono<T> toRun, Function<Throwable, Mono<T>> fallback);

    default <T> Flux<T> run(Flux<T> toRun) {
        return run(toRun, throwable -> {
            throw new AppBreakerFallbackNotAvailableException("Breaker fallback not available.", throwable);
        });
    }

    <T> Flux<T> run(Flux<T> toRun, Function<Throwable, Flux<T>> fallback);
}
