// Stand-in for the Ele.me base UI SDK's permission-rationale banner, which no registry serves: tracks the rationale shown.
package me.ele.base.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PermissionViewDelegate {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] shownPermissions;

    public PermissionViewDelegate(Activity activity) {
        this.activity = activity;
    }

    /** Shows why the permissions are asked for, after delayMillis. */
    public void showPermissionRationale(final String[] permissions, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    shownPermissions = permissions;
                }
            }
        }, delayMillis);
    }

    public void hidePermissionRationale() {
        handler.removeCallbacksAndMessages(null);
        shownPermissions = null;
    }

    public boolean isRationaleShown() {
        return shownPermissions != null;
    }
}
