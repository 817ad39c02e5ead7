// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util;

import org.apache.commons.lang3.SystemUtils;

public final class SystemPlatformUtil {

    public static final String OS_NAME = SystemUtils.OS_NAME;

    private SystemPlatformUtil() {
    }

    public static boolean isLinux() {
        return SystemUtils.IS_OS_LINUX;
    }
}
