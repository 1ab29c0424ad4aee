/*
 * Reads the device OAID through MsaIdHelper. The helper is initialized once per supplier, and
 * whether it reported support is cached. Later calls reuse that cached result, and each
 * unsupported or unavailable case returns null.
 */
package oaid;

import android.content.Context;

import app.log4.DebugLog;
import msaid.MsaIdHelper;
import oaidcore.OaidSupplier;

class MsaOaidSupplier implements OaidSupplier {
    private boolean initialized = false;
    private boolean supported = false;
    private MsaIdHelper idProvider;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            idProvider = new MsaIdHelper();
            int result = idProvider.initialize(context, null);
            // Only a result of 1 counts as supported, and the check is never retried on later
            // calls.
            supported = (result == 1);
            initialized = true;
        }
        DebugLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        if (!idProvider.isOaidAvailable()) {
            return null;
        }
        return idProvider.getOaid();
    }
}
