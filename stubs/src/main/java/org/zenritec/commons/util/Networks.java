// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.util;

import org.zenritec.sdk.toolkit.util.NetworkUtil;

public final class Networks {

    public static final String LOCAL_ADDRESS_IP = NetworkUtil.LOCAL_ADDRESS_IP;

    public static final String LOCAL_HOSTNAME = NetworkUtil.LOCAL_HOSTNAME;

    private Networks() {
    }
}
