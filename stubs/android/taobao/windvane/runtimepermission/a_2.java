// Stand-in for WindVane's runtime permission request under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks for permissions and runs one task when all are granted, another otherwise. Permissions the
 * app already holds run the granted task at once; this stand-in shows no system prompt, so missing
 * ones run the denied task.
 */
public class a_2 {

    private final Context context;
    private final String[] permissions;
    private Runnable onGranted;
    private Runnable onDenied;

    private a_2(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static a_2 c(Context context, String[] permissions) {
        return new a_2(context, permissions);
    }

    /** The task run when every permission is granted. */
    public a_2 i(Runnable task) {
        onGranted = task;
        return this;
    }

    /** The task run when a permission is refused. */
    public a_2 h(Runnable task) {
        onDenied = task;
        return this;
    }

    /** Asks. */
    public void d() {
        boolean granted = context != null;
        if (granted && permissions != null) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        Runnable task = granted ? onGranted : onDenied;
        if (task != null) {
            task.run();
        }
    }
}
