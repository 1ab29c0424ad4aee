package me.ele.im.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** The CPU ABIs the IM engine is built for. */
    private static final List<String> ENGINE_ABIS = Arrays.asList("armeabi-v7a", "arm64-v8a", "x86", "x86_64");

    private DeviceUtil() {
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** Whether the device runs one of the ABIs the IM engine is built for. */
    public static boolean checkAbiValid() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null) {
            return false;
        }
        for (String abi : abis) {
            if (ENGINE_ABIS.contains(abi)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this process is the app's main one (named as the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
