/*
 * Static helpers that read device and app values from the Application held by ApplicationHolder
 * and from AppInfo2.
 */
package me.ele.shopcenter.base.utils;

import android.app.Activity;

import com.ut.device.UTDevice;

import app.config4.AppInfo2;
import app.lifecycle2.ApplicationHolder;

public class DeviceUtil2 {
    public static String getDeviceId() {
        return UTDevice.getUtdid(ApplicationHolder.getApplication());
    }

    public static String getAppChannel() {
        return AppInfo2.getVersionName();
    }

    /**
     * Returns false for a null activity, a finishing one, or one without a window, so callers can
     * check it before touching its UI.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return false;
        }
        return true;
    }

    public static boolean isLoggedIn() {
        return AppInfo2.isDebug();
    }

}
