/*
 * Checks the default behaviour of the reactive breaker interface through a minimal implementation
 * whose two-argument run methods only resume errors with the given fallback. The single-argument
 * run overloads come from the interface. They are expected to turn a failure into
 * AppBreakerFallbackNotAvailableException, with the original error as cause, and to pass a success
 * through. The factory test shows that the two-argument create delegates to create(id) and drops
 * the group.
 */
package org.zenritec.core.bootstrap.breaker.reactive;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.zenritec.core.bootstrap.breaker.AppBreakerConfigBuilder;
import org.zenritec.core.bootstrap.breaker.AppBreakerFallbackNotAvailableException;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

class ReactiveAppBreakerTest {

    /**
     * Shared by both tests; onErrorResume calls the fallback only when the source signals an
     * error, so a successful Mono never reaches it.
     */
    static final ReactiveAppBreaker BREAKER = new ReactiveAppBreaker() {
        @Override
        public <T> Mono<T> run(Mono<T> toRun, Function<Throwable, Mono<T>> fallback) {
            return toRun.onErrorResume(fallback);
        }

        @Override
        public <T> Flux<T> run(Flux<T> toRun, Function<Throwable, Flux<T>> fallback) {
            return toRun.onErrorResume(fallback);
        }
    };

    @Test
    void runWithAndWithoutFallback() {
        IllegalStateException boom = new IllegalStateException("boom");
        // With no fallback supplied, the error is expected to arrive wrapped, with a fixed message
        // and the original exception as cause; the Flux overload behaves the same after
        // collectList.
        assertThatThrownBy(() -> BREAKER.run(Mono.error(boom)).block())
            .isInstanceOf(AppBreakerFallbackNotAvailableException.class)
            .hasMessage("Breaker fallback not available.").hasCause(boom);
        assertThatThrownBy(() -> BREAKER.run(Flux.error(boom)).collectList().block())
            .isInstanceOf(AppBreakerFallbackNotAvailableException.class).hasCause(boom);
        assertThat(BREAKER.run(Mono.<String>error(boom), t -> Mono.just("fb")).block()).isEqualTo("fb");
        assertThat(BREAKER.run(Mono.just("ok")).block()).isEqualTo("ok");
    }

    @Test
    void factoryCreatesByIdWhateverTheGroup() {
        List<String> ids = new ArrayList<>();
        ReactiveAppBreakerFactory<Object, AppBreakerConfigBuilder<Object>> factory =
            new ReactiveAppBreakerFactory<Object, AppBreakerConfigBuilder<Object>>() {
                @Override
                public ReactiveAppBreaker create(String id) {
                    ids.add(id);
                    return BREAKER;
                }
            };
        // The group "g1" never reaches create(id): the list records only the id.
        assertThat(factory.create("orders", "g1")).isSameAs(BREAKER);
        assertThat(ids).containsExactly("orders");
    }
}
