/*
 * Filters a service's candidate instances by routing rules on top of the inherited random load
 * balancer, with getWeight giving each instance's weight from its metadata. doRoute opens a
 * thread-bound AppRouterContext and gets the service's routing table through getRouting. It
 * applies the table's predicates in order, falls back to the configured strategy, and clears the
 * context in finally. Tables are built lazily per service id by the subclass's newAppRouting, kept
 * in routingCache, and refreshed in place by the routing service's change callback.
 */
package org.zenritec.core.bootstrap.breaker.routing;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zenritec.commons.constants.Constants;
import org.zenritec.core.application.AppContext;
import org.zenritec.core.bootstrap.breaker.routing.condition.MapConditionContext;
import org.zenritec.core.bootstrap.breaker.routing.service.AppRoutingService;
import org.zenritec.core.bootstrap.loadbalancer.RandomAppLoadBalancer;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public abstract class AbstractAppRouter<T> extends RandomAppLoadBalancer<T> implements
        AppRouter<T> {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Guards creation of cache entries so that only one routing table is built per service id.
     */
    private Object lock = new Object();
    /**
     * Maps service id to routing table; entries are added by getRouting and never removed here.
     */
    Map<String, AbstractAppRouting<T>> routingCache = CollUtil.concurrentMap();

    private AppRoutingService routingService;
    private ApplicationRouting routingConfig;

    private AppContext appContext;

    public AbstractAppRouter(AppRoutingService routingService,
                             ApplicationRouting routingConfig,
                             AppContext appContext) {
        this.routingService = routingService;
        this.routingConfig = routingConfig;
        this.appContext = appContext;
    }

    @Override
    public List<T> doRoute(String serviceId, List<T> instances) {

        /*
         * 如果未开启服务标签 直接返回原数据
         */
        if (!getRoutingConfig().isEnabled()) {
            return instances;
        }
        // The context must be started before toConditionContext, which throws otherwise. The end
        // call in finally removes the thread-local, even on the early null return, so a pooled
        // thread does not carry it into its next task.
        try {
            // 合并上下文信息
            AppRouterContext.start(AppContext.getAppMetadata());
            // 如果实例列表为空 返回空列表
            if (instances == null) {
                return CollUtil.list();
            }

            // 获取上下文
            MapConditionContext context = AppRouterContext.toConditionContext();
            // 查询匹配的路由规则
            List<AppRoutingPredicate<T>> predicates = getRouting(serviceId).getMatchedRoutingPredicates();

            // 遍历路由规则
            for (AppRoutingPredicate<T> predicate : predicates) {
                // 单条规则过滤匹配的实例，如果这条规则过滤后有实例 则返回实例列表
                List<T> result = predicate.filter(context, instances);
                // The first rule whose filter leaves any instance wins; later rules are not
                // consulted.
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
                    // A serviceId that is not in the specified list falls through to MATCHED, and
                    // the unfiltered instances are returned.
                    if (getRoutingConfig().getSpecifiedServices().contains(serviceId)) {
                        return CollUtil.list();
                    }

                /*
                 * 全匹配或没有特殊情况下，返回原数据。
                 */
                case MATCHED:
                default:
                    return instances;
            }
        } finally {
            AppRouterContext.end();
        }

    }

    @Override
    public int getWeight(T instance) {
        // Reads the __weight metadata entry, e.g. "5" gives 5; a missing entry uses the default
        // weight string, and a non-numeric value makes parseInt throw NumberFormatException.
        return Integer.parseInt(getMetadata(instance).getOrDefault("__weight", Constants.Zodiac.DEFAULT_APP_WEIGHT_STR));
    }

    public abstract AbstractAppRouting<T> newAppRouting(String serviceId, List<AppRouting> routingList);

    public AppRoutingService getRoutingService() {
        return routingService;
    }

    /**
     * Without a routing service, a shared empty table is returned and nothing is cached, so only
     * the strategy decides. Otherwise the double check builds each table once: the outer check
     * skips the lock on a hit, and the inner one stops a waiting thread from rebuilding after the
     * first has stored the table.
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

}
