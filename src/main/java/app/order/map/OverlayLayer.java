package app.order.map;

import android.view.View;

import me.ele.shopcenter.order.view.detail.FixedLocationLayout;

/**
 * The layer of views laid over the order map (rider and shop windows): it moves and hides with the
 * map, and is emptied when the map goes away.
 */
public class OverlayLayer {

    private final FixedLocationLayout layout;

    public OverlayLayer(FixedLocationLayout layout) {
        this.layout = layout;
    }

    public void setTranslationY(float translationY) {
        if (layout != null) {
            layout.setTranslationY(translationY);
        }
    }

    public void setVisibility(int visibility) {
        if (layout != null) {
            layout.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void destroy() {
        if (layout != null) {
            layout.removeAllViews();
        }
    }
}
