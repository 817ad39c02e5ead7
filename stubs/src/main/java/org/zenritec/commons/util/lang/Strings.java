// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util.lang;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.TimeZone;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public final class Strings {

    private Strings() {
    }

    public static String arrayToCommaDelimitedString(Object[] values) {
        return StringUtils.arrayToCommaDelimitedString(values);
    }

    /** True if values is null or any value is empty (null, "", empty array, collection, map or optional). */
    public static boolean isAnyEmpty(Object... values) {
        if (null == values) {
            return true;
        }
        for (Object value : values) {
            if (ObjectUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(CharSequence value) {
        return null == value || value.length() == 0;
    }

    public static Locale parseLocale(String localeValue) {
        return StringUtils.parseLocale(localeValue);
    }

    public static TimeZone parseTimeZoneString(String timeZoneString) {
        return StringUtils.parseTimeZoneString(timeZoneString);
    }

    public static String uriDecode(String source, Charset charset) {
        return StringUtils.uriDecode(source, charset);
    }
}
