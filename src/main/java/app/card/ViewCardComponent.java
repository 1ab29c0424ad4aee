/*
 * A card component rendered as an Android View: it creates its view in a parent, binds it by
 * position, and reports or controls scrolling, stickiness, visibility and detachment.
 */
package app.card;

import android.view.View;
import android.view.ViewGroup;

public interface ViewCardComponent<VIEW extends View> extends CardComponent {
    VIEW createView(ViewGroup parent);

    VIEW getContentView();

    void bindItem(VIEW view, int position);

    boolean isFloatingEnabled();

    void setSticky(VIEW view, boolean sticky);

    boolean canScrollUp(VIEW v);

    boolean canScrollDown(VIEW v);

    void setScrollable(VIEW view, boolean scrollable);

    void onDetach(VIEW view);

    void onShow(VIEW v);

    void onHide(VIEW v);

    void bindText(VIEW view, String text);
}
