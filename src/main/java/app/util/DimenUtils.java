/*
 * Converts between dp and pixels using the current display density and reads screen, status bar
 * and action bar sizes from the Context's resources and theme. The two bar lookups fall back to
 * dpToPx of 24 dp and 48 dp when the system supplies no value, so their results are in pixels
 * either way. Conversions round to the nearest whole pixel or dp by adding 0.5 before truncating.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 尺寸、长度工具类.
 */
public class DimenUtils {
    /**
     * When the surgeon held here supports a method's id, that method hands its arguments to
     * surgeon$dispatch and returns that value instead of computing its own.
     */
    private static transient ISurgeon $surgeonFlag;

    public static int getActionBarHeight(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Integer) surgeon.surgeon$dispatch("10", new Object[]{context});
        }
        // Reads the theme's actionBarSize attribute; getDimension returns pixels, and the 48 dp
        // default is converted first so both paths yield pixels.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) typedArray.getDimension(0, dpToPx(context, 48));
        // The TypedArray must be recycled after use; the height has already been copied out.
        typedArray.recycle();
        return height;
    }

    public static int getStatusBarHeight(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{context});
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, so only a positive id is
        // looked up.
        @SuppressLint("InternalInsetResource") int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        // 默认24dp
        return dpToPx(context, 24);
    }

    /**
     * dp转换为px
     *
     * @param context context
     * @param dp      dp
     * @return px
     */
    public static int dpToPx(Context context, float dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{context, dp});
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For positive dp, adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28.0, giving 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{context});
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The pixel count comes straight from the display metrics of these resources, so it
        // follows their current configuration.
        return (int) metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) metrics.widthPixels;
    }

    /**
     * px转换为dp
     *
     * @param context context
     * @param pt      px
     * @return dp
     */
    public static int pxToDp(Context context, float pt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{context, pt});
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of dpToPx with the same rounding: 28 px at density 2.75 is 10.18 +
        // 0.5, which truncates to 10 dp.
        return (int) (pt / metrics.density + 0.5f);
    }

}
