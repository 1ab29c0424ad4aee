/*
 * Both touch entry points wrap the ViewPager implementation in a try block. On
 * IllegalArgumentException they call the overridable recoverFromError, log the message through
 * KLog under the tag "Viewpager" and report the event as not handled. Each method first offers the
 * call to the instrumentation hook.
 */
package me.ele.lpdfoundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

/**
 * ViewPager that swallows IllegalArgumentException thrown while handling touch events.
 */
public class ViewPagerFixed extends ViewPager {
    private static transient ISurgeon $surgeonFlag;

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, ev});
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            // Returning false here lets child views keep receiving the gesture.
            recoverFromError();
            KLog.d("Viewpager", "IllegalArgumentException:" + exception.getMessage());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ev});
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            // Returning false means the event was not consumed; after a failed ACTION_DOWN the
            // pager does not get the rest of that gesture.
            recoverFromError();
            KLog.d("Viewpager", "IllegalArgumentException:" + exception.getMessage());
        }
        return false;
    }

    // Called after a touch event failed; does nothing by default.
    public void recoverFromError() {
        // It is public so subclasses can override it to reset their state. Nothing follows the
        // dispatch, so no return is needed.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }
}
