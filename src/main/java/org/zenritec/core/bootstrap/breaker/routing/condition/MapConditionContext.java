/*
 * Condition context backed by a map of objects, with an optional parent. Lookups try this map
 * first and then each ancestor in turn, so a child context can add entries that shadow the
 * parent's without touching the parent.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.util.HashMap;
import java.util.Map;

import jodd.bean.BeanUtil;

public class MapConditionContext implements RoutingConditionContext {

    MapConditionContext parent;

    Map<String, Object> context;

    public MapConditionContext with(String key,
                                    Object object) {
        context.put(key,
                    object);
        return this;
    }

    public MapConditionContext(MapConditionContext parent) {
        this();
        this.parent = parent;
    }

    /**
     * The given map is used directly, not copied, so with and addContext write into the caller's
     * map.
     */
    public MapConditionContext(Map<String, Object> params) {
        this.context = params;
    }

    public MapConditionContext(MapConditionContext parent,
                               Map<String, Object> params) {
        this.context = params;
        this.parent = parent;
    }

    public MapConditionContext() {
        this.context = new HashMap<>(4);
    }

    public void addContext(String key,
                           Object object) {
        context.put(key,
                    object);
    }

    public void addContext(Map<String, Object> objectMap) {
        context.putAll(objectMap);
    }

    @Override
    public String get(String key) {
        MapConditionContext ctx = this;
        while (ctx != null) {
            // The key is read as a jodd property path, so "target.version" walks into the map
            // stored under "target". A null result moves the search on to the parent.
            String result = BeanUtil.declaredSilent.getProperty(ctx.getMap(),
                                                                         key);
            if (result != null) {
                return result;
            }
            ctx = ctx.getParent();
        }
        return null;
    }

    public MapConditionContext getParent() {
        return parent;
    }

    public Map<String, Object> getMap() {
        return context;
    }

    @Override
    public boolean containsKey(String key) {
        // A key whose value is null in every map along the chain counts as absent.
        return get(key) != null;
    }

}
