/*
 * Reports the app's permission and location-setting state. checkLocationConfigEnabled reads
 * whether device location is switched on. On Android 9 and later it makes a reflective
 * LocationManager call; on older versions it reads the LOCATION_MODE secure setting.
 * getPermissions checks three runtime permissions through ContextColors and joins them with that
 * setting into one string.
 */
package com.ralrolia.android.ltracker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import compat.ContextColors;

import p.r.o.x.y.PrivacyApi;

public class PermissionUtils {

    public static boolean checkLocationConfigEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Android 9 (API 28) added LocationManager.isLocationEnabled; the call is made by
            // reflection through PrivacyApi.invoke.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Stays true if the reflective call throws, so a state that cannot be read counts
                // as enabled.
                boolean gps = true;
                try {
                    gps = (Boolean) PrivacyApi.invoke(lm.getClass().getMethod("isLocationEnabled"), lm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return gps;
            } else {
                // A missing setting defaults to high accuracy, which counts as on; only
                // LOCATION_MODE_OFF gives false.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
                return !(locationMode == Settings.Secure.LOCATION_MODE_OFF);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when something other than the inner reflective call throws.
        return false;
    }

    public static String getPermissions(Context context) {
        boolean phone = ContextColors.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // Location counts as granted only when both the fine and the coarse permission are
        // granted.
        boolean gps = ContextColors.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextColors.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean store = ContextColors.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean location = PermissionUtils.checkLocationConfigEnabled(context);
        StringBuilder sb = new StringBuilder();
        // The order is phone#location permission#storage#location setting, for example
        // "true#false#true#true".
        sb.append(phone).append("#").append(gps).append("#").append(store).append("#").append(location);
        return sb.toString();
    }
}
