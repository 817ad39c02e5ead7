// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util;

public final class SystemClock {

    private SystemClock() {
    }

    public static long nowTimeMillis() {
        return System.currentTimeMillis();
    }
}
