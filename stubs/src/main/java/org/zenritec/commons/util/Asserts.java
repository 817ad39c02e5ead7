// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import org.springframework.util.Assert;

public final class Asserts {

    private Asserts() {
    }

    public static void assertTrue(boolean expression, String message) {
        Assert.isTrue(expression, message);
    }

    public static void notNull(Object object, String message) {
        Assert.notNull(object, message);
    }
}
