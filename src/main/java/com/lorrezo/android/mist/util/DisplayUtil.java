/*
 * Static helpers that turn dp values into pixels using a display density cached on first use, read
 * and cache the app's version name from the package manager, and hash a string with the encrypt
 * provider from MistCore's config. When no Context is passed, dpToPx and getAppVersion fall back
 * to the application context from the config's client info provider.
 */
package com.lorrezo.android.mist.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorrezo.android.mist.api.MistCore;

public class DisplayUtil {
    /**
     * Each entry pairs a unit name with a type and a factor index; the factors run from 0 to 5,
     * and dip and dp share index 1.
     */
    private static UnitInfo[] UNITS = {
            new UnitInfo("px", 2, 0),
            new UnitInfo("dip", 3, 1),
            new UnitInfo("dp", 2, 1),
            new UnitInfo("sp", 2, 2),
            new UnitInfo("pt", 2, 3),
            new UnitInfo("in", 2, 4),
            new UnitInfo("mm", 2, 5),
    };

    /**
     * Any value of zero or below makes dpToPx read the display metrics again on its next call.
     */
    private static float density = -1;
    private static String appVersion;

    public static int dpToPx(Context context, float dp){
        if(0 >= density){
            if(context == null){
                context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
            }

            float d = context.getResources().getDisplayMetrics().density;
            if(d == 0){
                // A zero density from the metrics is replaced by 1.5 so that the product below is
                // not 0 for every input.
                density = 1.5f;
            }else{
                density = d;
            }
        }

        // Adding 0.5 before the int cast rounds non-negative products to the nearest pixel, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dp * density + 0.5f);
    }

    public static String getAppVersion(Context context){
        // A cached non-empty name is returned without needing any context.
        if(!TextUtils.isEmpty(appVersion)){
            return appVersion;
        }

        if(context == null && MistCore.getInstance().getConfig() != null && MistCore.getInstance().getConfig().getClientInfoProvider() != null){
            context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
        }

        if(context == null){
            LogUtil.warn("can't get the instance of context.");
            return "unknown";
        }

        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // Stores and returns the name in one step; a null versionName leaves the cache empty,
            // so the next call queries the package manager again.
            return appVersion = pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("error occur while get app version.", e);
        }

        return "unknown";
    }

    public static String md5(String source){
        return MistCore.getInstance().getConfig().getEncryptProvider().encryptToText("md5", source);
    }

    private static class UnitInfo{
        UnitInfo(String name, int type, int unit){
            this.name = name;
            this.type = type;
            this.factor = unit;
        }

        String name;

        int type;

        int factor;
    }
}
