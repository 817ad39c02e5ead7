// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util;

import org.springframework.util.Assert;

public final class AssertUtil {

    private AssertUtil() {
    }

    public static void notNull(Object object, String message) {
        Assert.notNull(object, message);
    }

    public static void notBlank(String text, String message) {
        Assert.hasText(text, message);
    }
}
