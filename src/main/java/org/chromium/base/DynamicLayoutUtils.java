/*
 * Static entry points that pass raw resource bytes, style names and dimension strings on to the
 * dynamic layout inflater and dimension parser. Resource ids are turned into byte arrays by
 * UCRawDataResources.load; inflateLayout loads the bytes and inflates them in one call.
 */
package org.chromium.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.chromium.base.dynamiclayoutinflator.DimensionParser;
import org.chromium.base.dynamiclayoutinflator.DynamicLayoutInflater;

public abstract class DynamicLayoutUtils {
    public static byte[] getRawData(int id) {
        return UCRawDataResources.load(id);
    }

    public static View applyStyle(View view, String style) {
        return DynamicLayoutInflater.applyStyle(view, style);
    }

    public static View inflateLayout(Context context, int id) {
        return DynamicLayoutInflater.inflate(context, UCRawDataResources.load(id));
    }

    public static Drawable decodeDrawable(ContextThemeWrapper contextThemeWrapper, byte[] data) {
        return DynamicLayoutInflater.loadDrawable(contextThemeWrapper, data);
    }

    /**
     * Converts a dimension string into pixels using the given display metrics.
     */
    public static int toPixels(String dimension, DisplayMetrics displayMetrics) {
        return DimensionParser.toPixels(dimension, displayMetrics);
    }
}
