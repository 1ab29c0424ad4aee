package me.ele.foundation;

import android.provider.Settings;

/**
 * Identity of the device the app runs on.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The Android id of the device. */
    public static String getDeviceId() {
        return Settings.Secure.getString(Application.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
