// Stand-in for the Meizu (Flyme) push SDK, a vendor service this device does not have: registering does nothing.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
