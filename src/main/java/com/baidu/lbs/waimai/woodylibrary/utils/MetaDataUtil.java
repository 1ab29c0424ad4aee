package com.baidu.lbs.waimai.woodylibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The upload settings of the log library, read from the app's manifest meta-data
 * (woody_app_id, woody_upload_host, woody_upload_port) when WoodyConfig.init runs.
 */
public class MetaDataUtil {

    private static String sAppId = "";
    private static String sCuid = "";
    private static String sUploadHost = "";
    private static int sUploadPort = 80;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                sAppId = String.valueOf(meta.get("woody_app_id"));
                sUploadHost = meta.getString("woody_upload_host", "");
                sUploadPort = meta.getInt("woody_upload_port", 80);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sCuid = androidId == null ? "" : androidId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getCuid() {
        return sCuid;
    }

    public static String getUploadHost() {
        return sUploadHost;
    }

    public static int getUploadPort() {
        return sUploadPort;
    }
}
