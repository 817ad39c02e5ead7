// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.lang;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public final class StrUtil {

    private StrUtil() {
    }

    public static boolean isBlank(CharSequence value) {
        return StringUtils.isBlank(value);
    }

    public static boolean isNotBlank(CharSequence value) {
        return StringUtils.isNotBlank(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return StringUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(CharSequence value) {
        return StringUtils.isNotEmpty(value);
    }

    public static String trimToNull(String value) {
        return StringUtils.trimToNull(value);
    }

    /** The trimmed value, or defaultValue when that is blank. */
    public static String trimTo(String value, String defaultValue) {
        return StringUtils.defaultIfBlank(StringUtils.trim(value), defaultValue);
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return StringUtils.defaultIfEmpty(value, defaultValue);
    }

    /** Null gives "". */
    public static String defaultIfNull(String value) {
        return StringUtils.defaultString(value);
    }

    public static String join(Object... items) {
        return StringUtils.join(items, ",");
    }

    public static boolean notEqualsCharSeq(CharSequence a, CharSequence b) {
        return !StringUtils.equals(a, b);
    }

    public static String[] toStringArray(Collection<String> values) {
        return values.toArray(new String[0]);
    }
}
