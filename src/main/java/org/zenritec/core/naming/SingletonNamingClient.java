/*
 * Implements NamingClient by passing each call to the handler held in NamingUrlHandlerFactory, so
 * NamingUrlHandlerFactory.set must run first; until then both methods throw NullPointerException.
 */
package org.zenritec.core.naming;

import org.zenritec.core.naming.provider.NamingUrlHandlerFactory;

/**
 * 单例实现的服务实例查询(注意嵌入式应用或单元可采用此实现，其他地方的引用，建议依赖注入)
 *
 */
public class SingletonNamingClient implements NamingClient {

    @Override
    public ServerInstance getServer(String serviceName) {
        return NamingUrlHandlerFactory.get().getServerInstance(serviceName);
    }

    @Override
    public void onConnectionFail(ServerInstance server) {
        NamingUrlHandlerFactory.get().onConnectionFail(server);
    }

}
