/*
 * Servlet filter that applies the shared trace-tag step to each request, then passes the request
 * and response on unchanged.
 */
package org.zenritec.core.bootstrap.discovery.server;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.zenritec.core.bootstrap.discovery.AppDiscoveryStrategyInfo;

/**
 * <p>
 * servlet 应用发现策略过滤器
 * 主要是 trace 的过滤
 * 使用 {@link org.zenritec.core.bootstrap.discovery.SameTagPreferredStrategy}策略
 * </p>
 */
@SuppressWarnings({"unused"})
public class AppDiscoveryStrategyServletFilter
        extends AbstractAppDiscoveryStrategyFilter
        implements Filter {

    public AppDiscoveryStrategyServletFilter(AppDiscoveryStrategyInfo appDiscoveryStrategy) {
        super(appDiscoveryStrategy);
    }

    // The servlet container calls init before any doFilter, so the local tag that internalFilter
    // compares and injects is resolved once up front.
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        initStrategy();
    }

    @Override
    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {
        // The tag step runs before the chain call, so it precedes every downstream filter and the
        // servlet for this request.
        internalFilter();

        filterChain.doFilter(servletRequest, servletResponse);

    }
}
