// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zenritec.sdk.toolkit.util.collection.CollUtil;

public final class Colls {

    private Colls() {
    }

    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return CollUtil.list(items);
    }

    @SafeVarargs
    public static <T> List<T> unmodifiableList(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }

    public static boolean notEmptyMap(Map<?, ?> map) {
        return CollUtil.isNotEmptyMap(map);
    }

    public static boolean notEmptyColl(Collection<?> coll) {
        return CollUtil.isNotEmptyColl(coll);
    }

    /** Keeps insertion order. */
    public static <K, V> Map<K, V> arrayHashMap() {
        return new LinkedHashMap<>();
    }
}
