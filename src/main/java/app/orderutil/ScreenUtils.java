/*
 * Converts dp to pixels and reads screen and system bar sizes, all from the application context
 * captured when the class first loads. ApplicationHolder must hold the application by then, since
 * the static field is set only once.
 */
package app.orderutil;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.lifecycle2.ApplicationHolder;

public class ScreenUtils {
    private static final Context appContext = ApplicationHolder.getApplication();


    public static int dpToPx(float dpValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * 获取状态栏高度
     * */
    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = appContext.getResources();
        // Looks up the framework dimen by name; getIdentifier returns 0 when it is absent, which
        // leaves the height at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取navigationBar高度
     * */
    public static int getNavigationBarHeight() {
        int result = 0;
        Resources resources = appContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
