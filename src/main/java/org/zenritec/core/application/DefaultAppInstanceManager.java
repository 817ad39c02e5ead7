/*
 * Caches discovered instances per service id, with each service mapped to its instances keyed by
 * instance id. A service is fetched from the discovery client the first time it is asked for.
 * After that, each heartbeat event that the monitor accepts triggers a rebuild of every service
 * already cached. Each rebuild builds a new inner map in full and then puts it into the concurrent
 * outer map, so readers see either the old map or the new one.
 */
package org.zenritec.core.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationListener;
import org.springframework.lang.NonNull;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryClient;
import org.zenritec.core.bootstrap.discovery.EnhancedAppDiscoveryClient;
import org.zenritec.core.event.discovery.AppHeartbeatEvent;
import org.zenritec.core.event.discovery.AppHeartbeatMonitor;

public class DefaultAppInstanceManager implements AppInstanceManager<AppInstance>, ApplicationListener<AppHeartbeatEvent> {

    /**
     * onApplicationEvent treats a true result from update as the signal to refresh.
     */
    private AppHeartbeatMonitor heartbeatMonitor = new AppHeartbeatMonitor();
    /**
     * The outer map is concurrent; inner maps are plain HashMaps that are never changed after
     * being put, only replaced.
     */
    private Map<String, Map<String, AppInstance>> instanceMap = new ConcurrentHashMap<>();
    private AppDiscoveryClient discoveryClient;

    public DefaultAppInstanceManager(AppDiscoveryClient discoveryClient) {
        // An enhanced client is unwrapped, and its native client is queried directly.
        if (discoveryClient instanceof EnhancedAppDiscoveryClient) {
            this.discoveryClient = ((EnhancedAppDiscoveryClient) discoveryClient).getNativeDiscoveryClient();
        } else {
            this.discoveryClient = discoveryClient;
        }
    }

    @Override
    public void onApplicationEvent(@NonNull AppHeartbeatEvent heartbeatEvent) {
        if (heartbeatMonitor.update(heartbeatEvent.getValue())) {
            // Only services that are already cached are refreshed; a service seen for the first
            // time waits for its first query.
            instanceMap.keySet().forEach(key -> {
                buildServiceInstanceCache(key);
            });
        }

    }

    private void buildServiceInstanceCache(String serviceId) {

        List<AppInstance> instances = discoveryClient.getAppInstances(serviceId);
        Map<String, AppInstance> newMap = new HashMap<String, AppInstance>();

        instances.forEach(instance -> {
            // When two instances share an instance id, the later one in the list replaces the
            // earlier.
            newMap.put(instance.getAppInstanceId(), instance);
        });

        instanceMap.put(serviceId, newMap);
    }


    @Override
    public AppInstance getAppInstance(String serviceId, String instanceId) {
        if (!instanceMap.containsKey(serviceId)) {
            buildServiceInstanceCache(serviceId);
        }
        // Returns null for an unknown instance id; the service map itself exists once the cache
        // has been built.
        return instanceMap.get(serviceId).get(instanceId);
    }

    @Override
    public List<AppInstance> getAllAppInstance(String serviceId) {
        if (!instanceMap.containsKey(serviceId)) {
            buildServiceInstanceCache(serviceId);
        }
        // Returns a copy, so callers cannot alter the cache; the order follows the HashMap and is
        // not fixed.
        return new ArrayList<AppInstance>(instanceMap.get(serviceId).values());
    }

}
