// Stand-in for the Huawei HMS push SDK, a vendor service this device does not have: registering does nothing.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** No HMS here: there is no token. */
    public String getToken(String appId, String scope) {
        return null;
    }
}
