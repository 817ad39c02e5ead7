/*
 * Builds a fresh HttpHeaders from a servlet request that holds only the headers configured for
 * passing between services. A header is kept if its name matches, ignoring case, an entry in
 * either the cross-header list or the allowed list.
 */
package org.zenritec.core.web.servlet;

import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.lang.Nullable;
import org.zenritec.commons.util.web.ServletRequests;
import org.zenritec.core.web.HttpHeadersGetter;
import org.zenritec.core.web.config.HttpContextInfo;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * @ClassName ServletHttpHeadersGetter
 * @Desc 基于 servlet 的 HttpHeaders 获取器
 */
public class ServletHttpHeadersGetter implements HttpHeadersGetter<HttpServletRequest> {

    private final HttpContextInfo httpContextInfo;

    public ServletHttpHeadersGetter(HttpContextInfo httpContextInfo) {
        this.httpContextInfo = Objects.requireNonNull(httpContextInfo);
    }

    @Nullable
    @Override
    public HttpHeaders get() {
        // Works on the request that ServletRequests reports as current; a null request yields
        // empty headers.
        return get(ServletRequests.getCurrentHttpRequest());
    }

    @Override
    public HttpHeaders get(HttpServletRequest request) {
        HttpHeaders headers = new HttpHeaders();
        // With no request, an empty HttpHeaders is returned rather than null.
        if (null == request) {
            return headers;
        }
        List<String> crossHeaders = httpContextInfo.getCrossHeaders();
        Enumeration<String> headerNames = request.getHeaderNames();
        if (headerNames != null) {
            List<String> allowed = httpContextInfo.getHeaders().getAllowed();
            while (headerNames.hasMoreElements()) {
                // For example, an incoming "x-tenant-id" matches a configured "X-Tenant-Id", and
                // the original request spelling is the one kept as the key.
                String key = headerNames.nextElement();
                // 各个服务内部之间通信时检查这些 headers
                if (crossHeaders.stream().anyMatch(key::equalsIgnoreCase) || allowed.stream().anyMatch(key::equalsIgnoreCase)) {
                    // getHeader returns only the first value of a multi-valued header, so only
                    // that value is copied.
                    String values = request.getHeader(key);
                    // Headers whose value is blank are left out.
                    if (StrUtil.isNotBlank(values)) {
                        headers.add(key, values);
                    }
                }
            }
        }
        return headers;
    }
}
