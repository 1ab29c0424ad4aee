/*
 * A ScrollView that reports vertical scroll changes to one listener and can be told to ignore
 * touch scrolling. setScollEnable flips a flag that both touch methods check, and
 * setOnScrollListener replaces any earlier listener.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    /**
     * Public and also set by setScollEnable; it defaults to true, so the view scrolls normally.
     */
    public   boolean scrollEnabled = true;

    public   void setScollEnable(boolean scollEnable){
        scrollEnabled = scollEnable;
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener {
        public void onScrolled(int l, int ol);
    }

    /**
     * 设置滚动接口
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        /**
         * 滚动时回调
         */
        if (scrollListener != null) {
            // Only the new and old vertical offsets are passed on and the horizontal ones are
            // dropped; scrolling from y 0 to 120 calls onScrolled(120, 0).
            scrollListener.onScrolled(t, oldt);
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the view does not intercept touches, so children still receive them, and
        // onTouchEvent does not handle them either, so drags do not scroll.
        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onTouchEvent(ev) : false;
    }
}
