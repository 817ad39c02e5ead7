/*
 * Answers condition lookups straight from the one map given at construction.
 */
package org.zenritec.core.bootstrap.breaker.routing.condition;

import java.util.Collections;
import java.util.Map;

/**
 * A flat key/value context: "source.zone" is one key, with no nesting.
 */
public class KeyValueConditionContext implements RoutingConditionContext {

    /**
     * Shares one immutable empty map, so every get returns null and every containsKey returns
     * false.
     */
    public static final KeyValueConditionContext EMPTY = new KeyValueConditionContext(Collections.emptyMap());

    private final Map<String, String> kvs;

    /**
     * The map is kept as given, not copied, so later changes to it show in lookups.
     */
    public KeyValueConditionContext(Map<String, String> kvs) {
        this.kvs = kvs;
    }

    @Override
    public String get(String key) {
        // Null here means either a missing key or a key mapped to null; use containsKey to tell
        // them apart.
        return kvs.get(key);
    }

    @Override
    public boolean containsKey(String key) {
        return kvs.containsKey(key);
    }
}
