package org.zenritec.core.naming;

/**
 * 命名客户端
 *
 */
public interface NamingClient {

    /**
     * 根据服务名返回服务实例
     *
     * @param serviceName 服务名称
     * @return 服务实例
     */
    ServerInstance getServer(String serviceName);

    /**
     * 连接失败
     *
     * @param server 服务
     */
    void onConnectionFail(ServerInstance server);

}
