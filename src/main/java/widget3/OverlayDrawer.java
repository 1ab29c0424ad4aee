/*
 * Contract for drawing onto a Canvas inside the given RectF bounds.
 */
package widget3;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OverlayDrawer {

    void draw(Canvas canvas, RectF bounds);

}
