/*
 * Adds nothing to the HTTP client settings it extends except a toString that names this type.
 */
package org.zenritec.core.web.remote.config;

import org.zenritec.core.httpclient.config.HttpClientConfigInfo;

public class WebRemoteConfigInfo extends HttpClientConfigInfo {

    @Override
    public String toString() {
        // Built only from inherited getters, in a fixed order: enabled state, idle connections,
        // time to live, the three timeouts, redirect and SSL flags, response size, load balancing,
        // level, HTTP version, HTTP/2 and SSL settings.
        return "WebRemoteConfigInfo [isEnabled()=" + isEnabled() + ", getMaxIdleConnections()="
                + getMaxIdleConnections() + ", getTimeToLiveSeconds()=" + getTimeToLiveSeconds()
                + ", getReadTimeoutMills()=" + getReadTimeoutMills() + ", getWriteTimeoutMills()="
                + getWriteTimeoutMills() + ", getConnectTimeoutMills()=" + getConnectTimeoutMills()
                + ", isFollowRedirects()=" + isFollowRedirects() + ", isDisableSslValidation()="
                + isDisableSslValidation() + ", getMaxResponseSize()=" + getMaxResponseSize()
                + ", isLoadBalancerEnabled()=" + isLoadBalancerEnabled() + ", getLevel()=" + getLevel()
                + ", getHttpVersion()=" + getHttpVersion() + ", getHttp2()=" + getHttp2() + ", getSsl()=" + getSsl()
                + "]";
    }


}
