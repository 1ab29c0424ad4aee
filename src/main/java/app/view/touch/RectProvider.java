/*
 * Single-method source of a bounding Rect.
 */
package app.view.touch;

import android.graphics.Rect;

public interface RectProvider {
    Rect getBounds();
}
