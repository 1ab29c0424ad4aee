/*
 * Caches the application's DisplayMetrics on first call; throws NullPointerException if
 * AppContextHolder returns no context.
 */
package app.device;

import android.util.DisplayMetrics;

public class ScreenMetrics {

    private static DisplayMetrics metrics;

    public static DisplayMetrics getDisplayMetrics() {
        if (metrics == null) {
            metrics = AppContextHolder.getApplication().getResources().getDisplayMetrics();
        }
        return metrics;
    }

}
