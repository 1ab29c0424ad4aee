/*
 * Static helpers for an Android app: they read screen size and density from a Context's resources,
 * convert dp and sp to pixels, collect device and app details such as OS version, model, IMEI and
 * version name, report whether the screen is on, and run a Runnable with its errors caught. The
 * methods share no state, and each one reads the platform again on every call.
 */
package com.baidu.waimai.logisticslib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Util
{


    /**
     * 获取屏幕的宽度
     *
     * @param context
     *
     * @return 屏幕的宽度
     */
    public static int getScreenWidth(Context context)
    {
        // Returns 0 when the resources or metrics are missing, so callers get 0 instead of an
        // exception; context itself must not be null.
        return context.getResources() != null && context.getResources()
                .getDisplayMetrics() != null ? context.getResources()
                .getDisplayMetrics().widthPixels : 0;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     *
     * @return 屏幕的高度
     */
    public static int getScreenHeight(Context context)
    {
        return context.getResources() != null && context.getResources()
                .getDisplayMetrics() != null ? context.getResources()
                .getDisplayMetrics().heightPixels : 0;
    }



    /**
     * 获取对应的分辨率
     *
     * @param context
     */
    public static DisplayMetrics getDisplayMetrics(Context context)
    {
        // Returns null when no resources are available; getScreenWithX checks for this before
        // reading the metrics.
        return context.getResources() != null ? context.getResources()
                .getDisplayMetrics() : null;
    }


    /**
     * Dp转换为Px
     *
     * @param context
     |
     * @param dpValue 要转换的Dp.
     *
     * @return 转换后的Px.
     */
    public static int dp2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, where a plain cast would give 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 安全的执行某runnable
     *
     * @param runnable :
     */
    public static void runSafe(Runnable runnable)
    {
        // Delegates with a no-op fallback, so a failure is only printed.
        runSafe(runnable, new Runnable()
        {

            @Override
            public void run()
            {

            }
        });
    }


    /**
     * 安全的执行某runable
     *
     * @param safeCode     :安全代码
     * @param afterFailure : 当前面代码出错后，执行
     */
    public static void runSafe(Runnable safeCode, Runnable afterFailure)
    {
        if (null != safeCode)
        {
            try
            {
                // Any Throwable, errors included, is caught; its trace is printed and then
                // afterFailure runs outside the try, so an exception from afterFailure itself
                // propagates. A null safeCode does nothing.
                safeCode.run();
            } catch (Throwable throwable)
            {
                if (null != throwable)
                {
                    throwable.printStackTrace();
                }

                if (null != afterFailure)
                {
                    afterFailure.run();
                }
            }
        }
    }


    /**
     * Sp转换为Px
     */
    public static int sp2px(Context context, float sp)
    {
        // Unlike dp2px, this cast truncates, so 14.7 px becomes 14.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取cuid
     */
    public static String getCuid(Context context)
    {
        return "";
    }

    /**
     * 获取IMEI（DeviceId）号
     */
    public static String getIMEI(Context context)
    {
        // Stays an empty string when the context is null or when the telephony service or its
        // device id is absent.
        String IMEI = "";
        if (context == null)
        {
            return IMEI;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getDeviceId() != null)
        {
            IMEI = tm.getDeviceId();
        }
        return IMEI;
    }

    public static final String APP_FROM = "na-android";

    /**
     * 获取设备的SystemVersion
     */
    public static String getOsVersion()
    {
        // Joins the API level and the release name with a comma, for example "28,9".
        String os = Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        return os;
    }

    /**
     * 获取版本号
     */
    public static String getVersion(Context context)
    {
        // Kept as the result if the package lookup throws.
        String versionName = "1.0.0";
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e)
        {

        }
        return versionName;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel()
    {
        String deviceModel = android.os.Build.MODEL;
        return deviceModel;
    }


    /**
     * x*x
     */
    public static String getScreenWithX(Context context)
    {
        String screenSize = "";
        if (getDisplayMetrics(context) != null && getDisplayMetrics(context) != null)
        {
            // Formats width "x" height in pixels, e.g. "1080x1920"; stays empty when the metrics
            // are unavailable.
            screenSize = getDisplayMetrics(context).widthPixels + "x" + getDisplayMetrics(context).heightPixels;
        }
        return screenSize;
    }

    /**
     * 检测屏幕当前是否亮着
     */
    public static boolean isScreenOn(Context context)
    {
        boolean result = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Stays false when the power service is unavailable.
        if (powerManager != null)
        {
            result = powerManager.isScreenOn();
        }
        return result;
    }

}
