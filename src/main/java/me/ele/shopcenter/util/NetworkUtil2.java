package me.ele.shopcenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config4.AppContext2;

/**
 * Network state.
 */
public final class NetworkUtil2 {
    private NetworkUtil2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the app's context has a connected network. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContext2.getContext());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
