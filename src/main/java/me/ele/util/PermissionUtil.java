/*
 * Static checks for runtime permissions, external-storage access and permission to write system
 * settings. Below Android M (API 23), checkPermission and canWriteSetting return true without
 * querying anything. From M on, each non-empty permission name is checked for this process's pid
 * and uid. The storage checks also require the external storage state to be mounted.
 */
package me.ele.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class PermissionUtil {
    static final String TAG = PermissionUtil.class.getCanonicalName();

    /**
     * Throwing here means even a reflective call to the constructor fails.
     */
    private PermissionUtil() {
        throw new AssertionError("no instance");
    }

    public static boolean canReadFromSdcard(Context context) {
        boolean granted = checkPermission(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        // Compared with the literal value of Environment.MEDIA_MOUNTED, so read-only or removed
        // storage counts as unavailable.
        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
        boolean result = granted && mounted;
        return result;
    }

    public static boolean canWriteSetting(Context context) {
        notNull(context, "context is null");
        boolean canWrite = true;
        // Settings.System.canWrite exists only from API 23; on older versions the initial true is
        // returned.
        if (isAboveAndroid60()) {
            canWrite = Settings.System.canWrite(context);
        }

        // Logged at error level on every call, whatever the result.
        Log.e(TAG, "canWrite = " + canWrite);
        return canWrite;
    }

    public static boolean canWriteToSdcard(Context context) {
        boolean granted = checkPermission(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
        boolean result = granted && mounted;
        return result;
    }

    public static boolean checkPermission(Context context, String... permissions) {
        boolean granted = true;
        if (isAboveAndroid60()) {
            // A null context is rejected only on M and newer; older versions return true without
            // touching it.
            notNull(context, "context is null");
            String[] list = permissions;
            int count = permissions.length;

            for (int index = 0; index < count; ++index) {
                String permission = list[index];
                // A result of 0 means PERMISSION_GRANTED. Null or empty names are skipped and
                // count as granted, and the loop keeps going after a denial so each denied name is
                // logged; an empty list returns true.
                if (!TextUtils.isEmpty(permission) && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                    granted = false;
                    Log.e(TAG, "permission " + permission + " denied");
                }
            }
        }

        return granted;
    }

    public static boolean isAboveAndroid60() {
        boolean above = false;
        // True on M itself as well as on every newer version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            above = true;
        }

        return above;
    }

    static void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
