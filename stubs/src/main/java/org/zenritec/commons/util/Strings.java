// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public final class Strings {

    private Strings() {
    }

    public static String trimToNull(String value) {
        return StrUtil.trimToNull(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return StrUtil.isEmpty(value);
    }

    public static boolean notBlank(CharSequence value) {
        return StrUtil.isNotBlank(value);
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return StrUtil.defaultIfEmpty(value, defaultValue);
    }

    public static String nullToEmpty(String value) {
        return StrUtil.defaultIfNull(value);
    }
}
