/*
 * Returns the OAID from ProviderIdHelper when it reports support for the given context, after
 * logging the support flag. A null context or an unsupported device gives null.
 */
package oaid;

import android.content.Context;

import app.log4.DebugLog;
import oaidcore.OaidSupplier;
import providerid.ProviderIdHelper;

/*package*/
class ProviderOaidSupplier implements OaidSupplier {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        final boolean supported = ProviderIdHelper.isSupported(context);
        DebugLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return ProviderIdHelper.getOaid(context);
    }
}
