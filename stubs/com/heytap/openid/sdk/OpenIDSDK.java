// Stand-in for the HeyTap open id SDK (com.heytap.openid.sdk.OpenIDSDK): no id service, so not supported and no id.
package com.heytap.openid.sdk;

import android.content.Context;

public class OpenIDSDK {

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
