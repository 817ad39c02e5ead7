// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.http;

public enum PlatformHttpVersion {
    HTTP_1_1
}
