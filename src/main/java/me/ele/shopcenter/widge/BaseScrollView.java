/*
 * A ScrollView that can leave touch events to its children. onInterceptTouchEvent skips the normal
 * scroll interception while ifIntercept is set, or while isTop and orientation are both set.
 * ifIntercept and isTop stay until changed, but orientation is cleared each time a check is
 * skipped, so it covers only one intercept check.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {
    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getOrientation() {
        return orientation;
    }

    public void setOrientation(boolean orientation) {
        this.orientation = orientation;
    }

    private boolean orientation;//在顶部且为true时不拦截触摸事件，交给子控件处理

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    private boolean isTop = false;


    public boolean getIfIntercept() {
        return ifIntercept;
    }

    public void setIfIntercept(boolean ifIntercept) {
        this.ifIntercept = ifIntercept;
    }


    private boolean ifIntercept = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: with isTop and orientation both true, the first event returns false and clears
        // orientation, so the next event goes through ScrollView's own logic; with ifIntercept
        // true, every event returns false.
        if (ifIntercept|| ( isTop && orientation)) {
            orientation = false;
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
