/*
 * Adds single-top and clear-top flags to an intent whose target class name equals
 * AppInfo2.getAppKey(), so an existing instance is reused; a null intent or any other target is
 * left unchanged.
 */
package app.touch;

import android.content.Intent;
import android.text.TextUtils;

import app.config4.AppInfo2;

public class ActivityIntentHelper {

    /**
     * 目标为指定 Activity 时复用已有实例
     */
    public static void applyLaunchFlags(Intent intent) {
        if (intent == null) return;
        if (intent.getComponent() != null && TextUtils.equals(intent.getComponent().getClassName(), AppInfo2.getAppKey())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
