package me.ele.shopcenter.base.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;

import app.lifecycle2.ApplicationHolder;
import logging.LogManager;

public class AppInitUtil {


    // Passes the privacy consent state on to the AMap SDKs
    public static void updatePrivacy(boolean readGranted) {
        Context context = ApplicationHolder.getApplication().getApplicationContext();
        // The same consent flag is passed as both the shown and the contained argument.
        AMapLocationClient.updatePrivacyShow(context, readGranted, readGranted);
        AMapLocationClient.updatePrivacyAgree(context, readGranted);
        LogManager.getInstance().info("PrivacyUtils", "PrivacyUtils", "AMapLocationClient.updatePrivacyShow = " + readGranted);
        LogManager.getInstance().info("PrivacyUtils", "PrivacyUtils", "AMapLocationClient.updatePrivacyAgree = " + readGranted);
        // The map SDK (3dmap 8.0.0) has no privacy switch (MapsInitializer.updatePrivacyShow/Agree
        // came with 8.1.0); it shows maps without one.
        // ServiceSettings receives the same readGranted flag as the location SDK above.
        ServiceSettings.updatePrivacyShow(context, readGranted,readGranted);
        ServiceSettings.updatePrivacyAgree(context, readGranted);
    }
}
