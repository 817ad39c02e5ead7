// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import org.zenritec.sdk.toolkit.constants.ArrayPool;

public final class ArrayUtil {

    public static final String[] EMPTY_STRING_ARRAY = ArrayPool.EMPTY_STRING_ARRAY;

    private ArrayUtil() {
    }

    public static <T> boolean emptyArray(T[] array) {
        return org.zenritec.sdk.toolkit.util.lang.ArrayUtil.isEmptyArray(array);
    }

    public static <T> boolean notEmptyArray(T[] array) {
        return !emptyArray(array);
    }
}
