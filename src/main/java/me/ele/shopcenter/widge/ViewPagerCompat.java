/*
 * A ViewPager whose touch paging depends on a flag. With disableSlide false, the default, it
 * neither intercepts touches nor pages on them, but it still consumes the touches that reach it;
 * with the flag true it acts as a plain ViewPager.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {

    /**
     * True passes touch handling to ViewPager; false stops paging by touch.
     */
    private boolean disableSlide = false;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableSlide(boolean disableSlide) {
        this.disableSlide = disableSlide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (disableSlide) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (disableSlide) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true consumes the event, so it is not passed back up to parent views.
            return true;
        }
    }
}
