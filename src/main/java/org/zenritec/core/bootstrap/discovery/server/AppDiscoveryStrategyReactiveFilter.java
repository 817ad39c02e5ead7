/*
 * Reactive web filter that applies the shared trace-tag step to each exchange before handing it to
 * the rest of the chain.
 */
package org.zenritec.core.bootstrap.discovery.server;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.lang.NonNull;
import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.WebFilter;
import org.springframework.web.server.WebFilterChain;
import org.zenritec.core.bootstrap.discovery.AppDiscoveryStrategyInfo;

import reactor.core.publisher.Mono;

/**
 * <p>
 * 应用发现服务策略过滤器
 * 主要是 trace tag 的过滤
 * 使用 {@link org.zenritec.core.bootstrap.discovery.SameTagPreferredStrategy}
 * </p>
 */
@SuppressWarnings({"unused"})
public class AppDiscoveryStrategyReactiveFilter
        extends AbstractAppDiscoveryStrategyFilter
        implements WebFilter, InitializingBean {

    public AppDiscoveryStrategyReactiveFilter(AppDiscoveryStrategyInfo appDiscoveryStrategy) {
        super(appDiscoveryStrategy);
    }

    // Spring calls this once after construction, which resolves the local tag before any request
    // reaches filter.
    @Override
    public void afterPropertiesSet() throws Exception {
        initStrategy();
    }

    @Override
    public Mono<Void> filter(@NonNull ServerWebExchange serverWebExchange,
                             @NonNull WebFilterChain webFilterChain) {
        // Runs when filter is called, on the calling thread, not when the returned Mono is
        // subscribed, so the baggage is read and written before downstream processing starts.
        internalFilter();

        return webFilterChain.filter(serverWebExchange);
    }

}
