/*
 * Maps each border style to its string and builds the dash effect used to draw it. DASHED uses on
 * and off segments three times the given width, DOTTED uses segments equal to it, and SOLID uses
 * no effect.
 */
package com.lorrezo.android.mist.flex.border;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

import androidx.annotation.Nullable;

public enum BorderStyle {
    SOLID("solid"),
    DASHED("dashed"),
    DOTTED("dotted");
    public final String nativeString;

    BorderStyle(String nativeString) {
        this.nativeString = nativeString;
    }

    @Nullable
    public PathEffect getPathEffect(float f7) {
        switch (this) {
            case DASHED:
                // A width of 2 gives dashes and gaps of 6.
                float f8 = f7 * 3.0f;
                return new DashPathEffect(new float[]{f8, f8, f8, f8}, 0.0f);
            case DOTTED:
                return new DashPathEffect(new float[]{f7, f7, f7, f7}, 0.0f);
            default:
                return null;
        }
    }
}
