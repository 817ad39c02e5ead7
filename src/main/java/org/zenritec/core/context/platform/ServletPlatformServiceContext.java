/*
 * Binds the platform service context to servlet HttpServletRequest, so header lookups use a getter
 * typed for servlet requests, and all lookup logic is inherited.
 */
package org.zenritec.core.context.platform;

import javax.servlet.http.HttpServletRequest;

import org.zenritec.core.web.HttpHeadersGetter;
import org.zenritec.core.web.config.HttpContextInfo;

/**
 * 平台服务上下文: Servlet版本 <br>
 */
public class ServletPlatformServiceContext extends PlatformServiceContext<HttpServletRequest> {

    public ServletPlatformServiceContext(HttpContextInfo httpContextInfo,
            HttpHeadersGetter<HttpServletRequest> httpHeadersGetter) {
        super(httpContextInfo, httpHeadersGetter);
    }
}
