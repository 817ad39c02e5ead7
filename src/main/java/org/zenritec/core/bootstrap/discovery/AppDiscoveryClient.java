/*
 * Contract for a blocking discovery client: describe itself, list service IDs, fetch one service's
 * instances and report an order value.
 */
package org.zenritec.core.bootstrap.discovery;

import java.util.List;

import org.zenritec.core.application.AppInstance;

public interface AppDiscoveryClient {

    int DEFAULT_ORDER = 0;

    String clientDescription();

    <T extends AppInstance> List<T> getAppInstances(String serviceId);

    List<String> getServiceList();

    default int getClientOrder() {
        return DEFAULT_ORDER;
    }

}
