package org.zenritec.core.httpclient.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/**
 * {@link ConnectionPool} factory
 *
 */
public interface OkHttpClientConnectionPoolFactory {

    /**
     *
     * @param maxIdleConnections  最大空闲连接数
     * @param keepAliveDuration 保持连接时间
     * @param timeUnit 时间单位
     * @return connection pool
     */
    ConnectionPool create(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit);
}
