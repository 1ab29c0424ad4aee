/*
 * Returns the OAID from SimpleIdHelper after a context-free support check that is logged. A null
 * context or an unsupported device returns null without querying the helper.
 */
package oaid;

import android.content.Context;

import app.log4.DebugLog;
import oaidcore.OaidSupplier;
import simpleid.SimpleIdHelper;

class SimpleOaidSupplier implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        final boolean supported = SimpleIdHelper.isSupported();
        DebugLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return SimpleIdHelper.getOaid(context);
    }
}
