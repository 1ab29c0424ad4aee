/*
 * FrameLayout whose touch dispatch can be switched off with a flag.
 */
package weex.ui;

import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可临时屏蔽触摸事件分发的 FrameLayout。
 */
public class TouchBlockingLayout extends FrameLayout {
    private boolean touchDisabled;

    protected TouchBlockingLayout() {
        super(null);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // While disabled, events are reported as unhandled and never reach children or this view's
        // touch listeners.
        return this.touchDisabled ? false : super.dispatchTouchEvent(event);
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }
}
