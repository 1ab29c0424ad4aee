/*
 * Answers two connectivity questions: whether the active network reports itself available, and
 * whether some interface that is up and has addresses is named tun0 or ppp0, which isVpnUsed takes
 * as a VPN.
 */
package app.util10;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.socks.library.KLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import p.r.o.x.y.PrivacyApi;

public class NetworkUtils {

    /**
     * 表示当前活动网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // context must be non-null; a missing ConnectivityManager and the absence of an active
        // network both count as unavailable.
        Context appContext = context;
        ConnectivityManager cm = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }

        return networkInfo.isAvailable();
    }

    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down, or for which PrivacyApi.getInterfaceAddresses
                    // returns nothing, are skipped before the name test.
                    if (!intf.isUp() || PrivacyApi.getInterfaceAddresses(intf).size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        KLog.d("VPN", "isVpnUsed:" + true);
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable during enumeration is printed, and the method falls through to false.
            e.printStackTrace();
        }

        return false;
    }
}
