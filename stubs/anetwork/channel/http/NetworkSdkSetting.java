// Stand-in for the Taobao ANet network SDK, which no registry serves: the app's own HTTP stack is used instead.
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
