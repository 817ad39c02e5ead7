package org.zenritec.core.bootstrap.publisher;

import java.util.List;

import reactor.core.publisher.Flux;

public final class BootstrapFlux {

    private BootstrapFlux() {
    }

    /**
     * Subscribes to the sources one after another and gives all elements of the first that emits
     * any; later sources are not subscribed.
     */
    public static <T> Flux<T> firstNonEmpty(List<Flux<T>> sources) {
        return Flux.fromIterable(sources)
            .concatMap(Flux::collectList)
            .filter(list -> !list.isEmpty())
            .next()
            .flatMapMany(Flux::fromIterable);
    }
}
