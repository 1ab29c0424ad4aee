/*
 * Makes an activity's window draw edge to edge under a transparent status bar, with an opaque
 * black navigation bar. applyDrawSystemBarFlag is a null-guarded entry that forwards the window;
 * addDrawSystemBarFlag logs any failure instead of throwing.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.socks.library.KLog;

public class StatusBarUtils {
    public static void applyDrawSystemBarFlag(Activity activity) {
        if (activity != null) {
            addDrawSystemBarFlag(activity.getWindow());
        }
    }

    public static void addDrawSystemBarFlag(Window window) {
        if (window == null) {
            return;
        }
        try {
            // The translucent-status flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added
            // because the bar colours set below only apply under those conditions.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Alpha 0 makes the status bar fully transparent; 0xff000000 is opaque black.
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0xff000000);
        } catch (Throwable t) {
            KLog.e("[StatusBarUtils]", "addDrawSystemBarFlag error:", t);
        }
    }
}
