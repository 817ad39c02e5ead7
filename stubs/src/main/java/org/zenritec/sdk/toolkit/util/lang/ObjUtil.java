// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util.lang;

import org.apache.commons.lang3.ObjectUtils;

public final class ObjUtil {

    private ObjUtil() {
    }

    public static <T> T defaultIfNull(T object, T defaultValue) {
        return ObjectUtils.defaultIfNull(object, defaultValue);
    }
}
