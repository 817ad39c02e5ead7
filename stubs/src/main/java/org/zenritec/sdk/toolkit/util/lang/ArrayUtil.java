// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.lang;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static boolean isEmptyArray(Object[] array) {
        return null == array || array.length == 0;
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return !isEmptyArray(array);
    }
}
