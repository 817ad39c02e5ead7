// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Factories return new, mutable collections, except unmodifiableMap.
 */
public final class CollUtil {

    private CollUtil() {
    }

    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return null == items ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> list(Collection<? extends T> c) {
        return null == c ? new ArrayList<>() : new ArrayList<>(c);
    }

    /** Keeps insertion order. */
    public static <T> Set<T> set() {
        return new LinkedHashSet<>();
    }

    public static <K, V> Map<K, V> map() {
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> linkedHashMap() {
        return new LinkedHashMap<>();
    }

    public static <K, V> Map<K, V> linkedHashMap(int initialCapacity) {
        return new LinkedHashMap<>(initialCapacity);
    }

    public static <K, V> ConcurrentMap<K, V> concurrentMap() {
        return new ConcurrentHashMap<>();
    }

    public static <K, V> Map<K, V> unmodifiableMap(K key, V value) {
        return Collections.singletonMap(key, value);
    }

    public static boolean isEmptyColl(Collection<?> coll) {
        return null == coll || coll.isEmpty();
    }

    public static boolean isNotEmptyColl(Collection<?> coll) {
        return !isEmptyColl(coll);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return null == map || map.isEmpty();
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return !isEmptyMap(map);
    }
}
