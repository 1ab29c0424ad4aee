/*
 * Reports whether the "gps" location provider is enabled, and returns false when the location
 * service is missing or the query throws.
 */
package app.util3;

import android.content.Context;
import android.location.LocationManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LocationUtils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * 判断手机当前是否有打开GPS
     */
    public static boolean isGpsEnabled(Context context) {
        // When InstrumentAPI.support accepts this field and the key "2", surgeon$dispatch gets the
        // argument, and its Boolean result replaces the body below.
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "2")) {
            return (Boolean) localISurgeon.surgeon$dispatch("2", new Object[]{context});
        }
        try {
            LocationManager locationManager = ((LocationManager) context.getSystemService("location"));
            if (locationManager != null) {
                return locationManager.isProviderEnabled("gps");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

}
