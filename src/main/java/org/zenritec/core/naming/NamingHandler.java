/*
 * Naming service contract for registering, deregistering and looking up server instances and
 * reporting failed connections; every default returns false or null or does nothing, so
 * implementations override only what they support.
 */
package org.zenritec.core.naming;

import java.util.List;

/**
 * 命名服务句柄
 *
 */
public interface NamingHandler {

    default boolean register(ServerInstance server) {
        return false;
    }

    default boolean deregister(ServerInstance server) {
        return false;
    }

    default ServerInstance getServerInstance(String serviceName) {
        return null;
    }

    default List<ServerInstance> getServerInstanceList(String serviceName) {
        return null;
    }

    default void onConnectionFail(ServerInstance server) {

    }

}
