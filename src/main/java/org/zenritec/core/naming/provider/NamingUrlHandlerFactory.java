/*
 * Keeps one NamingUrlHandler in a static field; set replaces it and get returns it, null before
 * any set.
 */
package org.zenritec.core.naming.provider;

import org.zenritec.core.naming.NamingUrlHandler;

/**
 * 命名服务处理句柄工厂
 *
 */
public class NamingUrlHandlerFactory {

    private static NamingUrlHandler handler;

    public static NamingUrlHandler get() {
        return handler;
    }

    public static void set(NamingUrlHandler namingHandler) {
        handler = namingHandler;
    }

}
