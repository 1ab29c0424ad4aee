package network3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config4.AppContext2;

/**
 * The kind of network the device is on, for request metrics.
 */
public class NetworkUtil {

    /**
     * The type name of the active network ("WIFI", "MOBILE" ...), or "NONE" when offline or
     * unknown.
     */
    public static String getCurrentNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext2.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getTypeName() : "NONE";
        } catch (Throwable t) {
            return "NONE";
        }
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        return "WIFI".equalsIgnoreCase(getNetworkType(context));
    }

    /** The type name of the active network, or "Unknown" when offline or unknown. */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getTypeName() : "Unknown";
        } catch (Throwable t) {
            return "Unknown";
        }
    }
}
