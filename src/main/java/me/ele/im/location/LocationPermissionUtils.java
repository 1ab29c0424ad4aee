/*
 * Static helpers for the fine-location permission. checkLocationPermission passes straight through
 * to hasLocationPermission, and showPermissionDenied shows a short toast when access has been
 * refused.
 */
package me.ele.im.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LocationPermissionUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds only ACCESS_FINE_LOCATION, the same permission that hasLocationPermission checks.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static boolean checkLocationPermission(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        return hasLocationPermission(context);

    }

    public static boolean hasLocationPermission(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{context});
        }
        // Below Android M, permissions are granted at install, so the first test short-circuits to
        // true. From M on, the result comes from checkSelfPermission at runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermissionDenied(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context});
            return;
        }
        Toast.makeText(context, "您拒绝了定位功能相关的权限,会影响使用", Toast.LENGTH_SHORT).show();
    }
}
