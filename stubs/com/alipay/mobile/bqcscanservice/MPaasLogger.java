// Stand-in for the mPaaS scan SDK (Alipay, not served): its log.
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public class MPaasLogger {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
