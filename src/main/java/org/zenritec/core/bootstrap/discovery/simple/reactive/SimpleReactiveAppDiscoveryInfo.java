/*
 * Reactive counterpart of the simple discovery configuration, holding remote instances by service
 * id, a local instance and an order defaulting to 0, and exposing each service's instances as a
 * Flux.
 */
package org.zenritec.core.bootstrap.discovery.simple.reactive;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.simple.SimpleAppInstance;

import reactor.core.publisher.Flux;

/**
 * <p>
 * 响应式的配置发现信息
 * </p>
 */

public class SimpleReactiveAppDiscoveryInfo {

    private Map<String, List<SimpleAppInstance>> remote = new HashMap<>();

    private SimpleAppInstance local = new SimpleAppInstance();

    private int order = 0;

    /**
     * 根据 service id 获取响应式实例
     * @param service service id
     * @return 响应式实例
     */
    public Flux<AppInstance> getInstances(String service) {
        // Missing ids yield an empty Flux; the list of SimpleAppInstance is emitted as AppInstance
        // elements because fromIterable accepts an iterable of any subtype.
        return Flux.fromIterable(remote.getOrDefault(service, Collections.emptyList()));
    }

    /**
     * Returns the live map; setRemote replaces it without copying, and getInstances reads
     * whichever map is current on each call.
     */
    public Map<String, List<SimpleAppInstance>> getRemote() {
        return remote;
    }

    public SimpleReactiveAppDiscoveryInfo setRemote(Map<String, List<SimpleAppInstance>> remote) {
        this.remote = remote;
        return this;
    }

    public SimpleAppInstance getLocal() {
        return local;
    }

    public int getOrder() {
        return order;
    }

    public SimpleReactiveAppDiscoveryInfo setOrder(int order) {
        this.order = order;
        return this;
    }

}
