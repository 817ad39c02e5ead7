/*
 * Configuration holder for the simple discovery client: remote instances grouped by service id,
 * one local instance, and the client's order, defaulting to 0.
 */
package org.zenritec.core.bootstrap.discovery.simple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 配置的服务发现信息
 * remote : 用于存储集群配置信息
 *          key : 集群应用 app service id
 *          value : 集群应用实例列表
 * local : 本地应用实例
 * </p>
 */

public class SimpleAppDiscoveryInfo {

    private Map<String, List<SimpleAppInstance>> remote = new HashMap<>();

    private final SimpleAppInstance local = new SimpleAppInstance();

    private int order = 0;

    /**
     * Returns the stored map itself, and setRemote keeps the given map without copying, so changes
     * made through either are seen by clients reading this object.
     */
    public Map<String, List<SimpleAppInstance>> getRemote() {
        return remote;
    }

    public SimpleAppDiscoveryInfo setRemote(Map<String, List<SimpleAppInstance>> remote) {
        this.remote = remote;
        return this;
    }

    public SimpleAppInstance getLocal() {
        return local;
    }

    public int getOrder() {
        return order;
    }

    public SimpleAppDiscoveryInfo setOrder(int order) {
        this.order = order;
        return this;
    }

}
