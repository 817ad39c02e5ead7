// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.constants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public static final String UTF_8_NAME = "UTF-8";

    private CharsetConstants() {
    }
}
