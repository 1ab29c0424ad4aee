/*
 * A ScrollView that reports each vertical scroll change to an optional listener and can be told to
 * stop intercepting touch events, so that its children keep gestures.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * <p>说明: 可监听滑动的 ScrollView</p>
 */
public class CustomScrollView extends ScrollView {

    private ScrollListener scrollListener;
    public boolean scrollEnabled = true;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means this view never takes over a gesture from its children while
        // scrolling is disabled.
        if (!scrollEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            // Only the new and old vertical offsets are passed; horizontal values are dropped.
            scrollListener.onScrolled(y, oldY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class handles the event and reports whether it was consumed.
        return super.onTouchEvent(ev);
    }

    public interface ScrollListener {
        void onScrolled(int y, int oldy);
    }
}
