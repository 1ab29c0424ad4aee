// Stand-in for the ANet network SDK: the context the SDK was started with.
package anetwork.channel.http;

import android.content.Context;

public final class NetworkSdkSetting {
    private static volatile Context context;

    private NetworkSdkSetting() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
