// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.sdk.toolkit.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * Local address and host name, computed once.
 */
public final class NetworkUtil {

    /**
     * First site IPv4 address (not loopback or link-local) of an up, non-loopback interface;
     * "127.0.0.1" if none.
     */
    public static final String LOCAL_ADDRESS_IP = findLocalAddressIp();

    /**
     * The local host name; "localhost" if it cannot be resolved.
     */
    public static final String LOCAL_HOSTNAME = findLocalHostname();

    private NetworkUtil() {
    }

    private static String findLocalAddressIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // fall through to the loopback address
        }
        return "127.0.0.1";
    }

    private static String findLocalHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }
}
