/*
 * Reactive discovery client that serves service ids and instances from a
 * SimpleReactiveAppDiscoveryInfo, wrapping its configured map in Flux streams.
 */
package org.zenritec.core.bootstrap.discovery.simple.reactive;

import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.ReactiveAppDiscoveryClient;

import reactor.core.publisher.Flux;

/**
 * <p>
 * 响应式的配置发现客户端
 * </p>
 */
@SuppressWarnings({"unused"})
public class SimpleAppReactiveDiscoveryClient
        implements ReactiveAppDiscoveryClient {

    private SimpleReactiveAppDiscoveryInfo appDiscoveryInfo;

    public SimpleAppReactiveDiscoveryClient(SimpleReactiveAppDiscoveryInfo appDiscoveryInfo) {
        this.appDiscoveryInfo = appDiscoveryInfo;
    }

    @Override
    public String clientDescription() {
        return "Simple Reactive Discovery Client";
    }

    @Override
    public Flux<AppInstance> getAppInstances(String serviceId) {
        // Unknown service ids produce an empty Flux rather than an error.
        return appDiscoveryInfo.getInstances(serviceId);
    }

    @Override
    public Flux<String> getServiceList() {
        // Flux.fromIterable walks the key set at subscription time, so the ids emitted reflect the
        // map as it is when subscribed, not when this method was called.
        return Flux.fromIterable(appDiscoveryInfo.getRemote()
                                                 .keySet());
    }

    @Override
    public int getClientOrder() {
        return appDiscoveryInfo.getOrder();
    }

}
