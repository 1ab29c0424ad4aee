package me.ele.shopcenter.util;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Device location switches and the device id.
 */
public final class GpsUtil {
    private GpsUtil() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The Android id of the device. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
