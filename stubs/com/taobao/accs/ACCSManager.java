// Stand-in for the Taobao ACCS push channel SDK, which no registry serves: keeps the IM on its own long link (no ACCS connection).
package com.taobao.accs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Sending over ACCS: the channel never connects, so no data is sent. */
public class ACCSManager {

    public static boolean isNetworkReachable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAccsConnected(Context context) {
        return false;
    }

    public static String sendData(Context context, AccsRequest request) {
        return "";
    }

    public static class AccsRequest {
        public final String userId;
        public final String serviceId;
        public final byte[] data;
        public final String dataId;
        public String tag;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
