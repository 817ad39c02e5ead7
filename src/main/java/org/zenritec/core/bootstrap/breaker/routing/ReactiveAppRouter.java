package org.zenritec.core.bootstrap.breaker.routing;

import java.util.Map;

import reactor.core.publisher.Flux;

/**
 * doRoute returns the filtered stream. getMetadata supplies the map that routing conditions read.
 */
public interface ReactiveAppRouter<T> {

    /**
     * 进行路由.
     *
     * @param currentServiceId 当前应用的serviceId
     * @param instances 将要进行路由筛选的实例列表
     * @return 返回筛选后的结果
     */
    public Flux<T> doRoute(String currentServiceId, Flux<T> instances);

    /**
     * Get metadata of Instance
     * 
     * @param instance instance
     * @return metadata of instance, cannot return null
     */
    public Map<String, String> getMetadata(T instance);

}
