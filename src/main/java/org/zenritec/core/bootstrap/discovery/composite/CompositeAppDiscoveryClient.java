/*
 * Combines several discovery clients into one. Instance lookups stop at the first client that
 * returns instances, while service lists gather names from every client. The client order is fixed
 * once at construction.
 */
package org.zenritec.core.bootstrap.discovery.composite;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;

/**
 * Asks its clients in order; the first one with instances answers.
 */
public class CompositeAppDiscoveryClient implements AppDiscoveryClient {

    private final List<AppDiscoveryClient> discoveryClients;
    protected final Logger log = LoggerFactory.getLogger(getClass());

    public CompositeAppDiscoveryClient(List<AppDiscoveryClient> discoveryClients) {
        // A null list is treated as empty, and the list is copied so that sorting does not reorder
        // the caller's list.
        this.discoveryClients = null == discoveryClients ? new ArrayList<>() : new ArrayList<>(discoveryClients);
        // Sorts by @Order or Ordered, lowest value first, with clients that have no order placed
        // last.
        AnnotationAwareOrderComparator.sort(this.discoveryClients);
    }

    @Override
    public String clientDescription() {
        return "Composite Application Discovery Client";
    }

    /**
     * A new, mutable list: the first client's non-empty list, or an empty one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends AppInstance> List<T> getAppInstances(String serviceId) {
        // For example, if the first client returns an empty list and the second returns [a, b],
        // the result is a new list [a, b] and later clients are not asked.
        for (AppDiscoveryClient discoveryClient : discoveryClients) {
            List<T> instances = discoveryClient.getAppInstances(serviceId);
            // Null and empty answers are both skipped, so the next client is tried.
            if (null != instances && !instances.isEmpty()) {
                return new ArrayList<>(instances);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getServiceList() {
        // Names are appended in client order without removing duplicates, so a service known to
        // two clients appears twice.
        List<String> services = new ArrayList<>();
        for (AppDiscoveryClient discoveryClient : discoveryClients) {
            services.addAll(discoveryClient.getServiceList());
        }
        return services;
    }

    /**
     * Returns the internal sorted list itself, so changing it changes the clients that later
     * lookups consult.
     */
    public List<AppDiscoveryClient> getDiscoveryClients() {
        return discoveryClients;
    }
}
