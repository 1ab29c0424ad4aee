/*
 * Returns the OAID from OpenIDSDK, calling its init once per supplier instance before the first
 * support check. A null context, or the SDK reporting no support, gives null.
 */
package oaid;

import android.content.Context;

import app.log4.DebugLog;
import oaidcore.OaidSupplier;

import com.heytap.openid.sdk.OpenIDSDK;

/*package*/
class OpenIdOaidSupplier implements OaidSupplier {

    private boolean initialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        if (!initialized) {
            OpenIDSDK.init(context);
            initialized = true;
        }

        final boolean supported = OpenIDSDK.isSupported();
        DebugLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return OpenIDSDK.getOAID(context);
    }
}
