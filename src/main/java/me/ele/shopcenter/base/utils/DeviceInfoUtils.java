/*
 * Context-based variants of the device helpers: dp-to-pixel rounding, the app version name with a
 * "1.0.0" fallback, device model, and SDK level plus release.
 */
package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class DeviceInfoUtils {

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static String getAppVersion(Context context) {
        String versionName = "1.0.0";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable ignore) {
        }

        return versionName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }
}
