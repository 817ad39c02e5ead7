// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.lang;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public final class BoolUtil {

    private BoolUtil() {
    }

    /**
     * True for "1", "true", "yes", "y", "on", "t" (any case, trimmed); otherwise false.
     */
    public static boolean toBool(String value) {
        String s = StringUtils.trim(value);
        return "1".equals(s) || BooleanUtils.toBoolean(s);
    }
}
