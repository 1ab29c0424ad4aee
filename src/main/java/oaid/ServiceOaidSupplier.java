/*
 * Returns the OAID from ServiceIdHelper when its context-free support check passes, logging the
 * flag first. A null context or no support gives null.
 */
package oaid;

import android.content.Context;

import app.log4.DebugLog;
import oaidcore.OaidSupplier;
import serviceid.ServiceIdHelper;

/*package*/
class ServiceOaidSupplier implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        final boolean supported = ServiceIdHelper.isSupported();
        DebugLog.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }

        return ServiceIdHelper.getOaid(context);
    }
}
