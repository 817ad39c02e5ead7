/*
 * Listens to the start and end of each servlet request. At the start it copies tracing headers
 * into the logging MDC and stores selected headers in ThreadLocalContext. At the end it clears
 * both again.
 */
package org.zenritec.core.web.servlet;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.MDC;
import org.springframework.http.HttpHeaders;
import org.zenritec.core.web.ThreadLocalContext;
import org.zenritec.core.web.config.HttpContextHeadersInfo;
import org.zenritec.core.web.config.HttpContextInfo;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

/**
 * The header names come from HttpContextInfo at each request, and forwarded headers are chosen by
 * the ServletHttpHeadersGetter passed in.
 */
public class PlatformContextServletRequestListener implements ServletRequestListener {

    private final HttpContextInfo httpContextInfo;
    private final ServletHttpHeadersGetter httpHeadersGetter;

    /**
     * 用于设置平台配置的参数到线程变量
     *
     * @param httpContextInfo 平台 http 上下文配置
     * @param httpHeadersGetter 用于检索需要传递的 header
     */
    public PlatformContextServletRequestListener(HttpContextInfo httpContextInfo,
                                                 ServletHttpHeadersGetter httpHeadersGetter) {
        this.httpContextInfo = httpContextInfo;
        this.httpHeadersGetter = httpHeadersGetter;
    }


    @Override
    public void requestInitialized(ServletRequestEvent event) {
        HttpServletRequest request = (HttpServletRequest) event.getServletRequest();
        HttpContextHeadersInfo headersInfo = httpContextInfo.getHeaders();
        /* 依据配置读取 requestId */
        String requestId = request.getHeader(headersInfo.getRequestId());
        // An MDC key is set only when its header is non-blank, so a log line only carries the keys
        // this request actually supplied.
        if (StrUtil.isNotBlank(requestId)) {
            MDC.put("requestId", requestId);
        }
        /* 依据配置读取 accountId */
        String accountId = request.getHeader(headersInfo.getAccountId());
        if (StrUtil.isNotBlank(accountId)) {
            MDC.put("accountId", accountId);
        }
        /* 依据配置读取 tenantId */
        String tenantId = request.getHeader(headersInfo.getTenantId());
        if (StrUtil.isNotBlank(tenantId)) {
            MDC.put("tenantId", tenantId);
        }
        /* 读取所配置的跨服务传递 header */
        HttpHeaders httpHeaders = httpHeadersGetter.get(request);
        // 把希望透传的 httpHeaders 放入 ThreadContext
        ThreadLocalContext.setHttpHeaders(httpHeaders);
    }

    /**
     * Servlet threads are pooled, so these removals keep one request's values from showing up in
     * the next request's logs and context.
     */
    @Override
    public void requestDestroyed(ServletRequestEvent event) {
        // 清理 ThreadContext 的变量, 便于线程池复用
        ThreadLocalContext.clear();
        // MDC 一定要及时 remove, 否则随着线程池复用, 会导致多个请求数据污染
        MDC.remove("requestId");
        // The keys removed here must match the keys put in requestInitialized.
        MDC.remove("accountId");
        MDC.remove("tenantId");
    }
}
