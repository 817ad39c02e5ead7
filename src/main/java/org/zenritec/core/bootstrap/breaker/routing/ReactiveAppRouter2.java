package org.zenritec.core.bootstrap.breaker.routing;

import java.util.stream.Collectors;

import reactor.core.publisher.Flux;

/**
 * App路由.
 *
 * @param <T> 需要路由的结果
 */

@Deprecated
public interface ReactiveAppRouter2<T> extends AppRouter<T> {

    /**
     * 进行路由.
     *
     * @param currentServiceId 当前应用的serviceId
     * @param instances 将要进行路由筛选的实例列表
     * @return 返回筛选后的结果
     */
    default Flux<T> doReactiveRoute(String currentServiceId, Flux<T> instances) {
        // Collects the whole Flux and blocks until it completes, so a source that never completes
        // never returns.
        return Flux.fromIterable(doRoute(currentServiceId, instances.collect(Collectors.toList())
                                                                    .block()));
    }

}
