package com.baidu.waimai.pass.util;

import android.content.Context;
import android.provider.Settings;

/** The CUID of the device: its Android id, a pipe, and its reversed IMEI ("0" when unknown). */
public class CommonParam {

    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (androidId == null ? "" : androidId) + "|0";
    }
}
