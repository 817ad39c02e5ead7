/*
 * Reactive counterpart of the list router. It collects the Flux of candidates into a list and, in
 * a single map step, applies the routing context, the per-service routing table, the ordered
 * predicates and the strategy fallback. It then re-emits the chosen instances as a new Flux.
 * Routing tables are built lazily by newAppRouting, cached per service id and refreshed by the
 * routing service's change callback. Subclasses supply dataType so the result list can become a
 * typed array.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.commons.constants.Constants;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.MapConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.service.AppRoutingService;
import org.zenritec.core.bootstrap.loadbalancer.ReactiveRandomAppLoadBalancer;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

import reactor.core.publisher.Flux;

public abstract class AbstractReactiveAppRouter<T> extends ReactiveRandomAppLoadBalancer<T> implements ReactiveAppRouter<T> {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Serialises the building of routing tables so that each service id gets exactly one.
     */
    private Object lock = new Object();
    /**
     * Maps service id to routing table; filled lazily by getRouting and updated in place by change
     * callbacks.
     */
    Map<String, AbstractAppRouting<T>> routingCache = CollUtil.concurrentMap();

    private AppRoutingService routingService;
    private ApplicationRouting routingConfig;

    private AppContext appContext;

    public AbstractReactiveAppRouter(AppRoutingService routingService,
                                     ApplicationRouting routingConfig,
                                     AppContext appContext) {
        this.routingService = routingService;
        this.routingConfig = routingConfig;
        this.appContext = appContext;
    }

    @Override
    public Flux<T> doRoute(String serviceId, Flux<T> instances) {


        // collectList() gathers every instance into one list, empty for an empty Flux. Routing
        // therefore waits until the source Flux completes.
        return instances
                .collectList()
                .map(instanceList -> {
                    /*
                     * 如果未开启服务标签 直接返回原数据
                     */
                    if (!getRoutingConfig().isEnabled()) {
                        // The enabled flag is read when the list is emitted, not when doRoute is
                        // called, so a configuration change in between takes effect.
                        return instanceList;
                    }
                    // start, the routing and end run in the same lambda on whichever thread emits
                    // the collected list, so the thread-local context is set and removed on that
                    // one thread.
                    try {
                        // 合并上下文信息
                        AppRouterContext.start(AppContext.getAppMetadata());
                        // 获取上下文
                        MapConditionContext context = AppRouterContext.toConditionContext();
                        // 查询匹配的路由规则
                        List<AppRoutingPredicate<T>> predicates = getRouting(serviceId).getMatchedRoutingPredicates();

                        // 遍历路由规则
                        for (AppRoutingPredicate<T> predicate : predicates) {
                            // 单条规则过滤匹配的实例，如果这条规则过滤后有实例 则返回实例列表
                            List<T> result = predicate.filter(context, instanceList);
                            // The first non-empty rule result wins. An empty source gives an empty
                            // list here, and every strategy branch below then also returns an
                            // empty list.
                            if (!result.isEmpty()) {
                                return result;
                            }
                        }

                        // 如果没有找到合适的实例，根据配置中的策略进行处理
                        switch (getRoutingConfig().getStrategy()) {
                            // 如果所有实例都没有匹配，则不可用。返回空列表。
                            case ALL:
                                return CollUtil.list();
                            /*
                             * 如果指定到某个App，并且本App没有匹配的实例，则本App不可用。返回空列表。
                             */
                            case SPECIFIED:
                                // A service not in the specified list falls through to MATCHED and
                                // keeps all its instances.
                                if (getRoutingConfig().getSpecifiedServices().contains(serviceId)) {
                                    return CollUtil.list();
                                }

                            /*
                             * 全匹配或没有特殊情况下，返回原数据。
                             */
                            case MATCHED:
                            default:
                                return instanceList;
                        }
                    } finally {
                        AppRouterContext.end();
                    }
                })
                .flatMapMany(instanceList -> {
                    // A zero-length array of the dataType class lets toArray allocate a correctly
                    // typed T[] of the list's size, which Flux.fromArray emits in list order.
                    return Flux.fromArray(instanceList.toArray((T[]) Array.newInstance(dataType(), 0)));
                });
    }

    @Override
    public int getWeight(T instance) {
        // Parses the __weight metadata entry, e.g. "3" becomes 3, and falls back to the default
        // weight string; a non-integer value throws NumberFormatException.
        return Integer.parseInt(getMetadata(instance).getOrDefault("__weight", Constants.Zodiac.DEFAULT_APP_WEIGHT_STR));
    }

    public abstract AbstractAppRouting<T> newAppRouting(String serviceId, List<AppRouting> routingList);

    public AppRoutingService getRoutingService() {
        return routingService;
    }

    /**
     * Returns the shared empty table, uncached, when no routing service is set. Otherwise it
     * builds each table once under the lock, re-checking the map inside so a waiting thread does
     * not rebuild. Change events refresh the cached table, and an event arriving before the table
     * is stored finds nothing to refresh.
     */
    protected AbstractAppRouting<T> getRouting(String serviceId) {
        if (null == routingService) {
            log.warn("AppRoutingService is null, use empty AbstractAppRoutingTable.");
            return AbstractAppRouting.emptyAbstractAppRoutingTable();
        }
        if (!routingCache.containsKey(serviceId)) {
            synchronized (lock) {
                if (!routingCache.containsKey(serviceId)) {

                    List<AppRouting> routingList = routingService.getSubscribedRoutings(serviceId,
                            routingChangedEvent -> {
                                AbstractAppRouting<T> router = routingCache.get(serviceId);
                                if (router != null) {
                                    router.refresh(routingChangedEvent.getRouteRules());
                                }
                            });
                    AbstractAppRouting<T> serviceRouting = newAppRouting(serviceId, routingList);
                    routingCache.put(serviceId, serviceRouting);
                }
            }
        }
        return routingCache.get(serviceId);
    }

    protected final AppContext getAppContext() {
        return appContext;
    }

    public final ApplicationRouting getRoutingConfig() {
        return routingConfig;
    }

    /**
     * Element class of T, needed at runtime because generic type arguments are erased.
     */
    protected abstract Class<T> dataType();
}
