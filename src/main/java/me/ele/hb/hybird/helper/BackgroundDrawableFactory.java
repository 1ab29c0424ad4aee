/*
 * Builds a background Drawable from color strings: a two-color gradient, a single solid color, or
 * the theme color as the fallback.
 */
package me.ele.hb.hybird.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.resources.ColorIds;
import app.util10.ResourceHelper;

public class BackgroundDrawableFactory {

    /**
     * A gradient needs both start and end; with only one of them the solid setting is used, then
     * the theme color. Orientation 0 gives TL_BR, 2 gives LEFT_RIGHT and any other value
     * TOP_BOTTOM, so "#FF0000" to "#0000FF" with 2 runs red to blue from left to right.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    public static Drawable createBackgroundDrawable(String solidColorSetting, String startColorSetting, String endColorSetting, int gradientOrientation) {
        if(startColorSetting != null && endColorSetting != null) {
            int startColor = Color.parseColor(startColorSetting);
            int endColor = Color.parseColor(endColorSetting);
            int[] colors = new int[] {startColor, endColor};
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            if(gradientOrientation == 0) {
                orientation = GradientDrawable.Orientation.TL_BR;
            }

            if(gradientOrientation == 2) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }

            return new GradientDrawable(orientation, colors);
        } else if(solidColorSetting != null) {
            return new ColorDrawable(Color.parseColor(solidColorSetting));
        } else {
            return new ColorDrawable(ResourceHelper.getColor(ColorIds.hb_theme));
        }
    }
}
