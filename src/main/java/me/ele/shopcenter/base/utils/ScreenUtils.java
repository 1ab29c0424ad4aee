/*
 * Converts dp and sp to pixels and reports screen size and system bar heights. initMetrics reads
 * screen width, height, density and scaled density together from the application's display metrics
 * and caches them in static fields. Each getter calls it again only while its own field is still
 * zero. Bar heights come from the platform's named dimension resources, and the navigation bar
 * height is read only when hasNavigationBar finds a bar.
 */
package me.ele.shopcenter.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import app.lifecycle2.ApplicationHolder;

public class ScreenUtils {

    /**
     * Zero means the value has not been read yet.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static float density;
    private static float scaledDensity;


    private static void initMetrics() {
        DisplayMetrics dm = ApplicationHolder.getApplication().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
    }

    /**
     * Looks up an android system dimen by name and rescales its pixel size by the system density
     * over the context's density. For example, 72 px with densities 3.0 and 2.75 gives 78.5, which
     * rounds to 79. Returns 0 when the name is unknown or the lookup throws.
     */
    private static int getDimensionByName(Context context, String key) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier(key, "dimen", "android");
            if (resourceId > 0) {
                int sizeOne;
                sizeOne = context.getResources().getDimensionPixelSize(resourceId);
                float densityOne = Resources.getSystem().getDisplayMetrics().density;
                float densityTwo = context.getResources().getDisplayMetrics().density;
                float f = sizeOne * densityOne / densityTwo;

                result = Math.round(f);
            }
        } catch (Resources.NotFoundException e) {
            return 0;
        }
        return result;
    }

    private static float getDensity() {
        if (density <= 0) {
            initMetrics();
        }
        return density;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            initMetrics();
        }
        return screenHeight;
    }

    private static float getScaledDensity() {
        if (scaledDensity <= 0) {
            initMetrics();
        }
        return scaledDensity;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initMetrics();
        }
        return screenWidth;
    }

    public static int getNavigationBarHeight(Context context) {
        boolean isPortrait = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        // Casts the context to Activity, so callers must pass one.
        if (hasNavigationBar((Activity) context)) {
            String key;
            if (isPortrait) {
                key = "navigation_bar_height";
            } else {
                key = "navigation_bar_height_landscape";
            }
            return getDimensionByName(context, key);
        } else {
            return 0;
        }
    }

    public static int getStatusBarHeight(Context context) {
        return getDimensionByName(context, "status_bar_height");
    }

    // A navigation bar is present when the real display is larger than the usable area
    private static boolean hasNavigationBar(Activity activity) {
        // A nonzero value of this global setting is read as no navigation bar, before any sizes
        // are compared.
        int force_fsg_nav_bar = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0);
        if (force_fsg_nav_bar != 0) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        int realWidth = realMetrics.widthPixels;
        DisplayMetrics showMetrics = new DisplayMetrics();
        display.getMetrics(showMetrics);
        int showHeight = showMetrics.heightPixels;
        int showWidth = showMetrics.widthPixels;
        // Example: a real height of 2340 and a usable height of 2210 give true.
        return (realWidth - showWidth > 0) || (realHeight - showHeight > 0);
    }

    /**
     * The float form keeps the added 0.5 because nothing truncates it afterwards.
     */
    public static float dpToPx(float dp) {
        return (dp * getDensity() + 0.5f);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest integer. For example, 3
     * dp at density 2.75 is 8.25, plus 0.5 is 8.75, which casts to 8.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static float spToPx(float sp) {
        return (sp * getScaledDensity() + 0.5f);
    }

    public static int spToPx(int sp) {
        return (int) (sp * getScaledDensity() + 0.5f);

    }


}
