// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.net.ConnectivityManager;

public class PacNetworkCallback extends ConnectivityManager.NetworkCallback {
    public PacNetworkCallback(AwPacProcessor p0) {}
}
