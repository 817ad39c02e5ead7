// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import java.util.Map;

public final class SystemPropertyUtil {

    private SystemPropertyUtil() {
    }

    public static Map<String, String> getSystemEnvironment() {
        return System.getenv();
    }
}
