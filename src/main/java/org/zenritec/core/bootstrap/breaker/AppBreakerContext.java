/*
 * Holds two per-thread string maps, a request context and a trace context, in
 * TransmittableThreadLocal so their values can carry over to tasks handed to TTL-wrapped
 * executors.
 */
package org.zenritec.core.bootstrap.breaker;

import com.alibaba.ttl.TransmittableThreadLocal;

import java.util.Map;

public class AppBreakerContext {

    /**
     * 请求上下文
     */
    static ThreadLocal<Map<String, String>> requestContext = new TransmittableThreadLocal<>();

    static ThreadLocal<Map<String, String>> traceContext = new TransmittableThreadLocal<>();

}
