package app.loadmore;

import android.graphics.Color;
import android.view.ViewGroup;

import me.ele.android.oblevel.PageHost;

/**
 * The default load-more footer with its texts in one given colour (as "#000000").
 */
public class ColorLoadMoreViewRenderer extends DefaultLoadMoreViewRenderer {

    private final int textColor;

    public ColorLoadMoreViewRenderer(String textColor) {
        this.textColor = Color.parseColor(textColor);
    }

    @Override
    public LoadMoreView createView(PageHost host, ViewGroup parent) {
        LoadMoreView view = super.createView(host, parent);
        view.setTextColor(textColor);
        return view;
    }
}
