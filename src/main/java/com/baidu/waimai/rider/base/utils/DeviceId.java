package com.baidu.waimai.rider.base.utils;

import android.content.Context;
import android.provider.Settings;

/** Identifiers of the device for the CUID. */
public class DeviceId {

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI needs a phone permission the app does not ask for: empty. */
    public static String getIMEI(Context context) {
        return "";
    }
}
