// Stand-in for the Baidu crash/analytics SDK's BatSDK (com.baidu.batsdk, not served).
package com.baidu.batsdk;

import android.app.Activity;

public class BatSDK {

    public static void doActivityStart(Activity activity) {
    }

    public static void doActivityStop(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
