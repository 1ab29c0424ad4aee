/*
 * Wraps Android permission and storage-state checks used by DeviceIdProvider before it reads or
 * writes settings and external files. Below API 23 runtime checks are skipped and permissions
 * count as granted. Storage checks also require the external storage state to be mounted.
 */
package app.deviceid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PermissionUtil2 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Log tag used for the denial and canWrite messages below.
     */
    static final String TAG = "iu.b";

    public static boolean canReadExternalStorage(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{context});
        }
        // Both the permission and the mounted state must hold; a granted permission with unmounted
        // storage still returns false.
        boolean granted = hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE");
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return granted && mounted;
    }

    public static boolean canWriteSettings(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{context});
        }
        // A null context fails at once with this message, even before API 23 where it is not
        // otherwise used.
        checkNotNull(context, "context is null");
        boolean canWrite = true;
        if (isMarshmallowOrLater()) {
            // From API 23 this reflects the user's "modify system settings" grant; earlier
            // versions are assumed writable.
            canWrite = Settings.System.canWrite(context);
        }
        // Logged at error level on every call, whatever the outcome.
        Log.e(TAG, "canWrite = " + canWrite);
        return canWrite;
    }

    public static boolean canWriteExternalStorage(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        boolean granted = hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return granted && mounted;
    }

    // Returns false if a permission is denied after marshmallow
    public static boolean hasPermissions(Context context, String... permissions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{context, permissions});
        }
        // With no permission names, or only empty ones, the result stays true.
        boolean permission = true;
        if (isMarshmallowOrLater()) {
            checkNotNull(context, "context is null");
            for (String p : permissions) {
                // Null or empty names are skipped rather than checked.
                if (TextUtils.isEmpty(p)) continue;
                // The loop keeps going after a denial so every denied permission gets logged, and
                // the check is made against this process's pid and uid.
                if (context.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "permission " + p + " denied");
                    permission = false;
                }
            }
        }
        return permission;
    }

    public static boolean isMarshmallowOrLater() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{});
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static void checkNotNull(Object obj, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{obj, message});
            return;
        }
        // Throws NullPointerException carrying the given message when obj is null; otherwise does
        // nothing.
        if (obj == null) throw new NullPointerException(message);
    }
}
