/*
 * Colour helpers for packed ARGB ints. One replaces a colour's alpha byte with a 0–1 fraction
 * scaled to 0–255. The other turns colour text into an int and returns a fallback instead of
 * throwing.
 */
package app.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ColorUtils {
    private static transient ISurgeon $surgeonFlag;

    @ColorInt
    public static int withAlpha(@FloatRange float alpha, @ColorInt int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{alpha, color});
        }
        // The fraction is clamped before scaling so the alpha byte stays in 0–255. For example,
        // 0.5 gives (int)127.5 = 127 = 0x7F, so the result is 0x7F followed by the colour's RGB
        // bytes.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        int alphaChannel = (int)(255 * alpha);
        return (alphaChannel << 24) | (color & 0x00FFFFFF);
    }

    /** The colour a text such as "#RRGGBB" or "#AARRGGBB" names, or the fallback when it names none. */
    @ColorInt
    public static int parseColor(String color, @ColorInt int fallback) {
        if (color == null || color.length() == 0) {
            return fallback;
        }
        // Color.parseColor throws IllegalArgumentException for text it can't read, such as "#12";
        // the catch turns that into the fallback. Null and empty text never reach this call.
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
