/*
 * Lookup contract that conditions read from, plus static factories for the two context kinds:
 * key-value contexts and map contexts with an optional parent.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.util.Map;

public interface RoutingConditionContext {

    /**
     * 获取key
     *
     * @param key key
     * @return 根据key获取到的值
     */
    public String get(String key);

    /**
     * key是否存在值
     *
     * @param key key key是否存在
     * @return key是否存在值
     */
    public boolean containsKey(String key);

    public static KeyValueConditionContext withKeyValue(Map<String, String> kvs) {
        return new KeyValueConditionContext(kvs);
    }

    public static KeyValueConditionContext withKeyValue() {
        // Returns the shared EMPTY instance rather than a new context on each call.
        return KeyValueConditionContext.EMPTY;
    }

    public static MapConditionContext withMapContext() {
        return new MapConditionContext();
    }

    public static MapConditionContext withMapContext(MapConditionContext parent) {
        return new MapConditionContext(parent);
    }

    /**
     * The map is handed to the context as it is, so later writes through the context land in that
     * map.
     */
    public static MapConditionContext withMapContext(Map<String, Object> context) {
        return new MapConditionContext(context);
    }

    public static MapConditionContext withMapContext(MapConditionContext parent,
                                                     Map<String, Object> context) {
        return new MapConditionContext(parent,
                                       context);
    }

}
