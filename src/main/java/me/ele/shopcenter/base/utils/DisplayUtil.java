/*
 * Converts density-independent pixels to whole pixels and reads the system status bar height, for
 * code that sizes views in pixels.
 */
package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.content.res.Resources;

import app.lifecycle2.ApplicationHolder;

public class DisplayUtil {

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the framework's own dimension by name; an id of 0 means it was not found, so
        // the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dp * ApplicationHolder.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
