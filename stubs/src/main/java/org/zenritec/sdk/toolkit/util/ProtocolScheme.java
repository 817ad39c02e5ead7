// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util;

public enum ProtocolScheme {
    HTTP("http"),
    HTTPS("https");

    private final String scheme;

    ProtocolScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * The lower-case scheme name.
     */
    public String scheme() {
        return scheme;
    }
}
