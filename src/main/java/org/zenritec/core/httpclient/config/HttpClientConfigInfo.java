/*
 * Holds the settings for an outbound HTTP client: the enabled flag, idle-connection count,
 * connection lifetime, timeouts, redirect and SSL-validation switches, a response-size cap,
 * load-balancer mode, log level and protocol version, plus nested HTTP/2 and SSL sections. Every
 * setter returns this, so settings can be chained in one expression. The nested sections are final
 * and created with the object, so they are changed in place through their getters and never
 * replaced. equals and hashCode use the same fourteen fields, and those are all of the instance
 * fields, so two configs are equal only when every setting matches.
 */
package org.zenritec.core.httpclient.config;

import java.util.Objects;

import org.zenritec.core.logging.PlatformLogLevel;
import org.zenritec.sdk.http.PlatformHttpVersion;

public class HttpClientConfigInfo {
    /**
     * These public defaults are also the field initialisers below: the client is off, connections
     * live 300 seconds, connect timeout is 8000 ms, read and write timeouts are 6000 ms, and
     * redirects are followed.
     */
    public static final boolean DEFAULT_ENABLED = false;
    /**
     * This default is in seconds, to match timeToLiveSeconds, unlike the timeout defaults, which
     * are in milliseconds.
     */
    public static final long DEFAULT_TIME_TO_LIVE = 300L;
    public static final int DEFAULT_CONNECT_TIMEOUT = 8000;
    public static final int DEFAULT_READ_TIMEOUT = 6000;
    public static final int DEFAULT_WRITE_TIMEOUT = 6000;
    public static final boolean DEFAULT_FOLLOWREDIRECTS = true;

    /**
     * 是否启动HttpClient
     */
    private boolean enabled = DEFAULT_ENABLED;

    /**
     * 默认最大空闲连接数
     */
    private int maxIdleConnections = 200;

    /**
     * 秒
     * <p>
     * 连接保留时间
     */
    private long timeToLiveSeconds = DEFAULT_TIME_TO_LIVE;

    /**
     * 毫秒
     * <p>
     * 连接超时
     */
    private int connectTimeoutMills = DEFAULT_CONNECT_TIMEOUT;

    /**
     * 毫秒
     * <p>
     * 读取超时
     */
    private int readTimeoutMills = DEFAULT_READ_TIMEOUT;

    /**
     * 毫秒
     * <p>
     * 写入超时
     */
    private int writeTimeoutMills = DEFAULT_WRITE_TIMEOUT;

    /**
     * 是否自动处理重定向
     */
    private boolean followRedirects = DEFAULT_FOLLOWREDIRECTS;

    /**
     * 是否禁用SSL校验
     */
    private boolean disableSslValidation = false;

    /**
     * 最大响应尺寸
     */
    private int maxResponseSize = 10 * 1024 * 1024;

    /**
     * 是否启用负载均衡服务模式
     */
    private boolean loadBalancerEnabled = false;

    /**
     * 日志级别
     */
    private PlatformLogLevel level = PlatformLogLevel.NONE;

    /**
     * 协议版本
     */
    private PlatformHttpVersion httpVersion = PlatformHttpVersion.HTTP_1_1;

    /**
     * Final and built once per config, so HTTP/2 settings are edited on the object that getHttp2
     * returns.
     */
    private final HttpClientHttp2Info http2 = new HttpClientHttp2Info();

    /**
     * Final like http2, so SSL settings are edited through getSsl rather than swapped out.
     */
    private final HttpClientSslInfo ssl = new HttpClientSslInfo();

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so calls chain, for example new
     * HttpClientConfigInfo().setEnabled(true).setReadTimeoutMills(3000), and every other setter
     * follows the same pattern.
     */
    public HttpClientConfigInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public HttpClientConfigInfo setMaxIdleConnections(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
        return this;
    }

    public long getTimeToLiveSeconds() {
        return timeToLiveSeconds;
    }

    /**
     * No setter checks ranges, so zero or negative values are stored as given.
     */
    public HttpClientConfigInfo setTimeToLiveSeconds(long timeToLiveSeconds) {
        this.timeToLiveSeconds = timeToLiveSeconds;
        return this;
    }

    public int getReadTimeoutMills() {
        return readTimeoutMills;
    }

    public HttpClientConfigInfo setReadTimeoutMills(int readTimeoutMills) {
        this.readTimeoutMills = readTimeoutMills;
        return this;
    }

    public int getWriteTimeoutMills() {
        return writeTimeoutMills;
    }

    public HttpClientConfigInfo setWriteTimeoutMills(int writeTimeoutMills) {
        this.writeTimeoutMills = writeTimeoutMills;
        return this;
    }

    public int getConnectTimeoutMills() {
        return connectTimeoutMills;
    }

    public HttpClientConfigInfo setConnectTimeoutMills(int connectTimeoutMills) {
        this.connectTimeoutMills = connectTimeoutMills;
        return this;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public HttpClientConfigInfo setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public boolean isDisableSslValidation() {
        return disableSslValidation;
    }

    public HttpClientConfigInfo setDisableSslValidation(boolean disableSslValidation) {
        this.disableSslValidation = disableSslValidation;
        return this;
    }

    public int getMaxResponseSize() {
        return maxResponseSize;
    }

    /**
     * The default is 10 * 1024 * 1024 = 10,485,760, and because the field is an int the cap can
     * never exceed Integer.MAX_VALUE.
     */
    public HttpClientConfigInfo setMaxResponseSize(int maxResponseSize) {
        this.maxResponseSize = maxResponseSize;
        return this;
    }

    public boolean isLoadBalancerEnabled() {
        return loadBalancerEnabled;
    }

    public HttpClientConfigInfo setLoadBalancerEnabled(boolean loadBalancerEnabled) {
        this.loadBalancerEnabled = loadBalancerEnabled;
        return this;
    }

    public PlatformLogLevel getLevel() {
        return level;
    }

    /**
     * Null is accepted, and equals compares level with ==, so two configs whose levels are both
     * null count as equal on this field.
     */
    public HttpClientConfigInfo setLevel(PlatformLogLevel level) {
        this.level = level;
        return this;
    }

    public PlatformHttpVersion getHttpVersion() {
        return httpVersion;
    }

    public HttpClientConfigInfo setHttpVersion(PlatformHttpVersion httpVersion) {
        this.httpVersion = httpVersion;
        return this;
    }

    public HttpClientHttp2Info getHttp2() {
        return http2;
    }

    public HttpClientSslInfo getSsl() {
        return ssl;
    }

    @Override
    public int hashCode() {
        // Uses the same field set as equals, so equal configs hash alike; http2 and ssl contribute
        // through their own hashCode.
        return Objects.hash(connectTimeoutMills,
                            disableSslValidation,
                            enabled,
                            followRedirects,
                            http2,
                            httpVersion,
                            level,
                            loadBalancerEnabled,
                            maxIdleConnections,
                            maxResponseSize,
                            readTimeoutMills,
                            ssl,
                            timeToLiveSeconds,
                            writeTimeoutMills);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HttpClientConfigInfo other = (HttpClientConfigInfo) obj;
        // Primitives, httpVersion and level compare with ==, while only http2 and ssl go through
        // Objects.equals. The getClass check above means an instance of a subclass never equals a
        // base-class instance.
        return connectTimeoutMills == other.connectTimeoutMills
               && disableSslValidation == other.disableSslValidation && enabled == other.enabled
               && followRedirects == other.followRedirects && Objects.equals(http2, other.http2)
               && httpVersion == other.httpVersion && level == other.level
               && loadBalancerEnabled == other.loadBalancerEnabled
               && maxIdleConnections == other.maxIdleConnections && maxResponseSize == other.maxResponseSize
               && readTimeoutMills == other.readTimeoutMills && Objects.equals(ssl, other.ssl)
               && timeToLiveSeconds == other.timeToLiveSeconds && writeTimeoutMills == other.writeTimeoutMills;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, and http2 and ssl appear through their own
        // toString.
        return "HttpClientConfigInfo [enabled=" + enabled + ", maxIdleConnections=" + maxIdleConnections
               + ", timeToLiveSeconds=" + timeToLiveSeconds + ", connectTimeoutMills=" + connectTimeoutMills
               + ", readTimeoutMills=" + readTimeoutMills + ", writeTimeoutMills=" + writeTimeoutMills
               + ", followRedirects=" + followRedirects + ", disableSslValidation=" + disableSslValidation
               + ", maxResponseSize=" + maxResponseSize + ", loadBalancerEnabled=" + loadBalancerEnabled
               + ", level=" + level + ", httpVersion=" + httpVersion + ", http2=" + http2 + ", ssl="
               + ssl + "]";
    }


}
