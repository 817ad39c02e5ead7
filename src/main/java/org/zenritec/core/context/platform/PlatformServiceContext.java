/*
 * Reads per-request service context values from HTTP headers: request, account and tenant IDs,
 * plus any other key. The header names come from the configured HttpContextInfo. Every getter
 * funnels into get(String), which fetches headers through ThreadLocalContext and hands it the
 * request-specific header getter. Subclasses only fix the request type.
 */
package org.zenritec.core.context.platform;

import java.util.function.Function;

import org.springframework.http.HttpHeaders;
import org.springframework.lang.Nullable;
import org.zenritec.core.web.HttpHeadersGetter;
import org.zenritec.core.web.ThreadLocalContext;
import org.zenritec.core.web.config.HttpContextInfo;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * 平台服务上下文. <br>
 */
public abstract class PlatformServiceContext<REQ> implements ServiceContext {

    private final HttpContextInfo httpContextInfo;
    private final HttpHeadersGetter<REQ> httpHeadersGetter;

    public PlatformServiceContext(HttpContextInfo httpContextInfo,
            HttpHeadersGetter<REQ> httpHeadersGetter) {
        this.httpContextInfo = httpContextInfo;
        this.httpHeadersGetter = httpHeadersGetter;
    }

    @Override
    @Nullable
    public String getRequestId() {
        // Header names are configurable, and the three ID getters differ only in which configured
        // name they look up.
        return get(httpContextInfo.getHeaders().getRequestId());
    }

    @Override
    @Nullable
    public String getAccountId() {
        return get(httpContextInfo.getHeaders().getAccountId());
    }

    @Override
    @Nullable
    public String getTenantId() {
        return get(httpContextInfo.getHeaders().getTenantId());
    }

    @Override
    @Nullable
    public String get(String ctxKey) {
        HttpHeaders headers = ThreadLocalContext.getHttpHeadersIfAbsent(httpHeadersGetter::get);
        // Null or empty headers give null, and a repeated header yields only its first value.
        return headers != null && !headers.isEmpty() ? headers.getFirst(ctxKey) : null;
    }

    @Override
    @Nullable
    public <T> T get(String ctxKey, Function<String, T> function) {
        String ctxValue = get(ctxKey);
        // Blank values, not just null, return null before conversion, so a header of "  " never
        // reaches function.
        return StrUtil.isBlank(ctxValue) ? null : function.apply(ctxValue);
    }
}
