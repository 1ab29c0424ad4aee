package me.ele.shopcenter.base.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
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
        MapsInitializer.updatePrivacyShow(context, readGranted,readGranted);
        MapsInitializer.updatePrivacyAgree(context, readGranted);
        LogManager.getInstance().info("PrivacyUtils", "PrivacyUtils", "MapsInitializer.updatePrivacyShow = " + readGranted);
        LogManager.getInstance().info("PrivacyUtils", "PrivacyUtils", "MapsInitializer.updatePrivacyAgree = " + readGranted);
        // ServiceSettings always receives true, whatever readGranted is, unlike the location and
        // map SDKs above.
        ServiceSettings.updatePrivacyShow(context, true,true);
        ServiceSettings.updatePrivacyAgree(context, true);
    }
}
