// Stand-in for the Agoo SDK's vendor-channel registry (third-party push channels): no vendor channel is on this device.
package pushchannel;

import android.content.Context;

public class FilterUpdateCallback {
    /** Registers the channel of the phone's vendor; this device has none, so nothing is called. */
    public static void registerChannel(Context context, RegisterCallback callback) {
    }

    /** Hands a vendor token to Agoo; there is no Agoo registration to attach it to. */
    public static void reportToken(String token) {
    }
}
