package render;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

/**
 * Canvas draw filters shared by the text renderers.
 */
public final class DrawFilters {
    /** Anti-aliased, bitmap-filtered drawing. */
    public static final PaintFlagsDrawFilter SMOOTH_DRAW_FILTER =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private DrawFilters() {
    }
}
