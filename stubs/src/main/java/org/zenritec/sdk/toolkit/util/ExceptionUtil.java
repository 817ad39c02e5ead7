// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static String stackTrace(Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }
}
