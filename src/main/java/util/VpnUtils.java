package util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Whether traffic goes through a VPN: an interface of the tunnel kinds (tun, ppp, pptp) is up.
 */
public final class VpnUtils {

    private VpnUtils() {
    }

    public static boolean isVpnUsed() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
