/*
 * Two setters through which a renderer receives per-side border widths, colors and style, and
 * corner radii.
 */
package app.mist.border;

import com.lorrezo.android.mist.flex.border.BorderStyle;

public interface BorderTarget {

    void setBorder(int[] widths,
                   int[] colors,
                   boolean complete,
                   BorderStyle borderStyle,
                   boolean shouldReset);

    void setRoundedRadius(float[] radii);
}
