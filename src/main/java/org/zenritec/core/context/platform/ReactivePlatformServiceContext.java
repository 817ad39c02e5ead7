/*
 * Binds the platform service context to reactive ServerHttpRequest, so header lookups use a getter
 * typed for reactive requests, and all lookup logic is inherited unchanged.
 */
package org.zenritec.core.context.platform;

import org.springframework.http.server.reactive.ServerHttpRequest;
import org.zenritec.core.web.HttpHeadersGetter;
import org.zenritec.core.web.config.HttpContextInfo;

/**
 * 平台服务上下文: Reactive版本. <br>
 */
public class ReactivePlatformServiceContext extends PlatformServiceContext<ServerHttpRequest> {

    public ReactivePlatformServiceContext(HttpContextInfo httpContextInfo,
            HttpHeadersGetter<ServerHttpRequest> httpHeadersGetter) {
        super(httpContextInfo, httpHeadersGetter);
    }
}
