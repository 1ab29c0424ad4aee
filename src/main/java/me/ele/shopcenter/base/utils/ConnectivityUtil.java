/*
 * Reports whether the device currently has a connected active network, via the system
 * ConnectivityManager; any missing piece along the way counts as not connected.
 */
package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态判断;
 */
public final class ConnectivityUtil {

    /**
     * Returns null for a null context or an absent service, so callers only have to handle one
     * null case.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {

        if (null == context) {
            return null;
        }

        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        }

        return connectivity.getActiveNetworkInfo();
    }


    /**
     * 判断网络连接是否可用
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return null != info && info.isConnected();
    }

}
