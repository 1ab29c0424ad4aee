/*
 * A ViewPager whose swiping is switched by one flag that is read on every touch event. While
 * slideDisabled is false, its default, the pager never intercepts touches from its children and
 * swallows touches that reach it, so dragging never changes pages. When the flag is true, both
 * methods defer to ViewPager.
 */
package me.ele.shopcenter.base.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ViewPagerCompat extends ViewPager {
    private static transient ISurgeon $surgeonFlag;

    private boolean slideDisabled = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, ev});
        }
        // Returning false leaves each drag with the child that received it, so the pager cannot
        // start a swipe from there.
        if (slideDisabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, event});
        }
        // Returning true claims the event without scrolling, so touches on the pager itself do not
        // reach its parent either.
        if (slideDisabled)
            return super.onTouchEvent(event);
        else
            return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, ev});
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event: true gives normal paging and false blocks it.
     */
    public void setDisableSlide(boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, flag});
            return;
        }
        slideDisabled = flag;
    }
}
