/*
 * Discovery client that answers lookups purely from the configured SimpleAppDiscoveryInfo: service
 * ids are the keys of its remote map and instances are the lists stored under them.
 */
package org.zenritec.core.bootstrap.discovery.simple;

import java.util.ArrayList;
import java.util.List;

import org.zenritec.core.application.AppInstance;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;

/**
 * <p>
 * 配置的服务发现客户端
 * </p>
 */

public class SimpleAppDiscoveryClient implements AppDiscoveryClient {

    private SimpleAppDiscoveryInfo simpleDiscoveryInfo;

    public SimpleAppDiscoveryClient(SimpleAppDiscoveryInfo simpleDiscoveryInfo) {
        this.simpleDiscoveryInfo = simpleDiscoveryInfo;
    }

    @Override
    public String clientDescription() {
        return "Simple Application Discovery Client";
    }

    @Override
    public List<AppInstance> getAppInstances(String serviceId) {
        // A fresh list is built on each call, so callers may modify it without touching the
        // configuration. Example: remote holding orders with two instances gives those two for
        // orders and an empty list for any unknown id.
        List<AppInstance> appInstances = new ArrayList<>();
        List<SimpleAppInstance> instanceForService = simpleDiscoveryInfo
                .getRemote()
                .get(serviceId);

        if (instanceForService != null) {
            appInstances.addAll(instanceForService);
        }

        return appInstances;
    }

    @Override
    public List<String> getServiceList() {
        // Copies the current key set; ids added to the map afterwards do not appear in an earlier
        // result.
        return new ArrayList<>(
                simpleDiscoveryInfo.getRemote()
                                   .keySet()
        );
    }

    @Override
    public int getClientOrder() {
        return simpleDiscoveryInfo.getOrder();
    }

}
