package org.chromium.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.chromium.base.dynamiclayoutinflator.DimensionParser;
import org.chromium.base.dynamiclayoutinflator.DynamicLayoutInflater;

/**
 * Thin static wrappers over the raw-data loader and the dynamic inflater. Nothing is cached at
 * this level.
 */
public abstract class DynamicLayoutUtils {
    public static byte[] getRawData(int i) {
        return UCRawDataResources.load(i);
    }

    public static View applyStyle(View view, String str) {
        return DynamicLayoutInflater.applyStyle(view, str);
    }

    /**
     * Takes the same resource id as getRawData and inflates the bytes that load returns.
     */
    public static View inflateLayout(Context context, int i) {
        return DynamicLayoutInflater.inflate(context, UCRawDataResources.load(i));
    }

    public static Drawable decodeDrawable(ContextThemeWrapper contextThemeWrapper, byte[] bArr) {
        return DynamicLayoutInflater.loadDrawable(contextThemeWrapper, bArr);
    }

    public static int toPixels(String str, DisplayMetrics displayMetrics) {
        return DimensionParser.toPixels(str, displayMetrics);
    }
}
