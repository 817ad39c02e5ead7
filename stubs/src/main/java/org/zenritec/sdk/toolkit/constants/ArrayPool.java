// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.constants;

public final class ArrayPool {

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayPool() {
    }
}
