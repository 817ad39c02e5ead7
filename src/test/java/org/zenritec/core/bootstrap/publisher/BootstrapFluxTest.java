/*
 * Checks that firstNonEmpty skips empty sources and emits every element of the first source that
 * emits anything. It never subscribes to the sources after that one, and it completes empty for an
 * empty list.
 */
package org.zenritec.core.bootstrap.publisher;

import static java.util.Arrays.asList;
import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import reactor.core.publisher.Flux;

class BootstrapFluxTest {

    @Test
    void firstNonEmptySourceGivesAllItsElementsAndLaterOnesAreNotSubscribed() {
        AtomicBoolean subscribed = new AtomicBoolean();
        // Deferred so that subscribing sets the flag, which the assertion below expects to stay
        // false.
        Flux<String> later = Flux.defer(() -> {
            subscribed.set(true);
            return Flux.just("c");
        });

        assertThat(BootstrapFlux.firstNonEmpty(asList(Flux.<String>empty(), Flux.just("b1", "b2"), later))
                .collectList().block())
            .containsExactly("b1", "b2");
        assertThat(subscribed).isFalse();
        assertThat(BootstrapFlux.<String>firstNonEmpty(Collections.emptyList()).collectList().block()).isEmpty();
    }
}
