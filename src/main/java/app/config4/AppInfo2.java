/*
 * Gives static, lazily cached reads of app metadata: display name, channel, app key, package name,
 * version name and the debug and QA flags. Values come from the PackageManager, from the app's
 * BuildConfig class by reflection, or from AppProvider, using the context held by AppContext2.
 * Each cache is filled on the first successful read and reused after that. getVersionTag joins the
 * version name with the QA and debug flags.
 */
package app.config4;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import lifecycle2.AppProvider;

public class AppInfo2 {

    /**
     * Holds the version name, set by loadVersionName.
     */
    private static String appName;

    private static String channel;

    /**
     * Boxed so that null means not yet determined.
     */
    private static Boolean isDebuggable;
    private static Boolean isQaBuild;

    private static String appLabel;//返回app的名字，动态获取

    /**
     * 返回app的名字，动态获取
     *
     * @return
     */
    @NonNull
    public static String getAppName() {
        // Tries the APP_NAME meta-data string first, then the PackageManager label. If the package
        // is not found, the result is cached as an empty string so the lookup runs only once.
        if (appLabel == null) {
            PackageManager packageManager = AppContext2.getContext().getPackageManager();
            try {
                ApplicationInfo ai = packageManager.getApplicationInfo(AppContext2.getContext().getPackageName(), PackageManager.GET_META_DATA);
                appLabel = ai.metaData != null ? ai.metaData.getString("APP_NAME") : null;
                if (appLabel == null) {
                    appLabel = packageManager.getApplicationLabel(ai).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (appLabel == null) {
                appLabel = "";
            }
        }
        return appLabel;
    }

    /**
     * 从AppProvider获取渠道数据
     *
     * @return
     */
    public static String getChannel() {
        // While the cached value is null or empty, each call asks AppProvider again.
        if (TextUtils.isEmpty(channel)) {
            channel = AppProvider.getApp().getChannel();
        }
        return channel;
    }

    public static Object getBuildConfigField(Context context, String name) {
        try {
            // Loads the class named package name plus ".BuildConfig" and reads the named public
            // static field. Returns null if the class or field is missing or cannot be accessed.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(name);
            Object value = field.get(null);
            return value;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersionTag() {
        String versionTag = getVersionName();
        // QA wins over debug. For version "1.2.0" the tag is "1.2.0QA" when ISQA is true,
        // "1.2.0DEBUG" for a debuggable build, and otherwise "1.2.0".
        if (isQa()) {
            versionTag += "QA";
        } else if (isDebug()) {
            versionTag += "DEBUG";
        }
        return versionTag;
    }

    private static String appKey;

    public static String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = AppProvider.getApp().getAppKey();
        }
        return appKey;
    }

    private static String packageName;

    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String loadVersionName(Context context) {
        // On failure it returns "0.0.0" without caching it, so a later call tries again.
        if (appName == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                appName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                return "0.0.0";
            }
        }
        return appName;
    }

    public static boolean isDebug() {
        // With no context or ApplicationInfo, nothing is cached and false is returned, so the
        // check runs again on the next call.
        if (isDebuggable == null) {
            Context context = AppContext2.getContext();
            if (context != null && context.getApplicationInfo() != null) {
                isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        }
        return isDebuggable != null && isDebuggable;
    }

    public static boolean isQa() {
        if (isQaBuild == null) {
            // Any value that is not a Boolean is cached as false, including null from a missing
            // class or field.
            Object isQa = getBuildConfigField(AppContext2.getContext(), "ISQA");
            if (isQa instanceof Boolean) {
                isQaBuild = (Boolean) isQa;
            } else {
                isQaBuild = false;
            }
        }
        return isQaBuild;
    }

    public static String getVersionName() {
        return loadVersionName(AppContext2.getContext());
    }

    /** The app's main version, as the hybrid core is told it. */
    public static String getAppVersion() {
        return getVersionName();
    }

    public static boolean isChannel(String channel) {
        // TextUtils.equals treats two nulls as equal, so isChannel(null) is true when getChannel
        // returns null.
        if (TextUtils.equals(getChannel(), channel)) {
            return true;
        }
        return false;
    }
}
