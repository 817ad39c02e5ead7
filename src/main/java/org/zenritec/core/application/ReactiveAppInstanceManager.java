/*
 * Reactively returns one app instance by name and id as a Mono, or all of them as a Flux.
 */
package org.zenritec.core.application;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface ReactiveAppInstanceManager<T extends AppInstance> {

    Mono<T> getAppInstance(String appName, String instanceId);

    Flux<T> getAllAppInstance(String appName);

}
