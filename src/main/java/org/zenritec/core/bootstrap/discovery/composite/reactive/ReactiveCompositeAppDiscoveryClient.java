/*
 * Combines several reactive discovery clients into one, kept sorted by Spring's order annotations
 * and Ordered. An instance lookup gathers one Flux per client in that order and hands them to
 * BootstrapFlux.firstNonEmpty. A service-list request merges every client's names.
 */
package org.zenritec.core.bootstrap.discovery.composite.reactive;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.ReactiveAppDiscoveryClient;
import org.zenritec.core.bootstrap.publisher.BootstrapFlux;

import reactor.core.publisher.Flux;

public class ReactiveCompositeAppDiscoveryClient implements ReactiveAppDiscoveryClient {

    private final List<ReactiveAppDiscoveryClient> discoveryClients;
    protected final Logger log = LoggerFactory.getLogger(getClass());

    public ReactiveCompositeAppDiscoveryClient(List<ReactiveAppDiscoveryClient> discoveryClients) {
        // Sorts the caller's list in place and keeps that same list, so later changes to it are
        // seen here.
        AnnotationAwareOrderComparator.sort(discoveryClients);
        this.discoveryClients = discoveryClients;

    }

    public ReactiveCompositeAppDiscoveryClient(Flux<ReactiveAppDiscoveryClient> discoveryClients) {
        // Blocks the calling thread until the Flux completes, gathering all clients before
        // sorting.
        List<ReactiveAppDiscoveryClient> clients = discoveryClients.collectList().block();
        clients.sort(AnnotationAwareOrderComparator.INSTANCE::compare);
        this.discoveryClients = clients;
    }

    @Override
    public String clientDescription() {
        return "Composite Reactive Application Discovery Client";
    }

    @Override
    public Flux<AppInstance> getAppInstances(String serviceId) {
        if (discoveryClients == null || discoveryClients.isEmpty()) {
            return Flux.empty();
        }

        List<Flux<AppInstance>> serviceInstances = new ArrayList<>();
        // Each client's lookup is only assembled here, and the list follows the sorted client
        // order.
        for (ReactiveAppDiscoveryClient discoveryClient : discoveryClients) {
            serviceInstances.add(discoveryClient.getAppInstances(serviceId));
        }
        return BootstrapFlux.firstNonEmpty(serviceInstances);
    }

    @Override
    public Flux<String> getServiceList() {
        if (discoveryClients == null || discoveryClients.isEmpty()) {
            return Flux.empty();
        }
        return Flux.fromIterable(discoveryClients)
            .flatMap(client -> client.getServiceList());
    }

    public List<ReactiveAppDiscoveryClient> getDiscoveryClients() {
        return discoveryClients;
    }

}
