// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.lang;

import org.apache.commons.lang3.StringUtils;

/**
 * Number parsing that returns null for blank or unparseable input.
 */
public final class NumUtil {

    private NumUtil() {
    }

    public static Byte parseByteOrNull(String value) {
        String s = StringUtils.trimToNull(value);
        if (s == null) {
            return null;
        }
        try {
            return Byte.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Short parseShortOrNull(String value) {
        String s = StringUtils.trimToNull(value);
        if (s == null) {
            return null;
        }
        try {
            return Short.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer parseIntOrNull(String value) {
        String s = StringUtils.trimToNull(value);
        if (s == null) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLongOrNull(String value) {
        String s = StringUtils.trimToNull(value);
        if (s == null) {
            return null;
        }
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float parseFloatOrNull(String value) {
        String s = StringUtils.trimToNull(value);
        if (s == null) {
            return null;
        }
        try {
            return Float.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double parseDoubleOrNull(String value) {
        String s = StringUtils.trimToNull(value);
        if (s == null) {
            return null;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
