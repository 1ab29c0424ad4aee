/*
 * Holds one laid-out box: origin, size, padding, margin and line information, built from the
 * layout engine's flat float array and shifted by an optional offset. The edge setters move the
 * origin and keep the size, so setting an edge never resizes the box.
 */
package com.lorrezo.android.mist.flex.node;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LayoutFrame {
    public boolean fixed = true;
    public int itemsPerLine;
    public int lines;
    public float[] origin = new float[]{0,0};
    public float[] padding = new float[]{0,0,0,0};
    float[] margin = new float[]{0,0,0,0};
    public float[] size = new float[]{0,0};

    public LayoutFrame() {
    }

    /**
     * Reads origin from slots 0 and 1, size from 2 and 3, padding from 4 to 7, the fixed flag from
     * 8, items per line from 9 and lines from 10, so the array needs at least 11 entries; margin
     * is not filled. An offset of (5, 5) moves origin (10, 20) to (15, 25).
     */
    public LayoutFrame(float[] layout, float[] offset) {
        if (layout != null) {
            System.arraycopy(layout, 0, origin, 0, 2);
            System.arraycopy(layout, 2, size, 0, 2);
            System.arraycopy(layout, 4, padding, 0 , 4);
            // Rounds before comparing, so 0.4 gives false and 0.6 gives true.
            this.fixed = Math.round(layout[8]) > 0;
            this.itemsPerLine = Math.round(layout[9]);
            this.lines = Math.round(layout[10]);
        }
        if (offset != null) {
            this.origin[0] += offset[0];
            this.origin[1] += offset[1];
        }
    }

    public float getBottom() {
        return origin[1] + size[1];
    }

    public float getLeft() {
        return origin[0];
    }

    public float getRight() {
        return origin[0] + size[0];
    }

    public float getTop() {
        return origin[1];
    }

    /**
     * Keeps the height, so with a height of 50, a bottom of 200 puts the top at 150.
     */
    public void setBottom(float bottom) {
        origin[1] = bottom - size[1];
    }

    public void setLeft(float left) {
        origin[0] = left;
    }

    public void setRight(float right) {
        origin[0] = right - size[0];
    }

    public void setTop(float top) {
        origin[1] = top;
    }

    /**
     * Prints x, y, width and height to two decimals in the default locale, so the decimal
     * separator can be a comma.
     */
    @NonNull
    public String toString() {
        return String.format(Locale.getDefault(), "{%.2f, %.2f, %.2f, %.2f}", origin[0],
                origin[1], size[0], size[1]);
    }
}
