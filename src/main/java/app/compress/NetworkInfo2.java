package app.compress;

import network3.NetworkUtil;

/**
 * The network type analytics events are tagged with.
 */
public class NetworkInfo2 {

    public static String getNetworkType() {
        return NetworkUtil.getCurrentNetworkType();
    }
}
