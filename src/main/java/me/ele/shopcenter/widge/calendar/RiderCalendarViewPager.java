/*
 * Subclasses NoScrollViewPager and adds nothing of its own; both constructors and
 * setOnPageChangeListener simply pass through to the superclass.
 */
package me.ele.shopcenter.widge.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.baidu.waimai.logisticslib.view.NoScrollViewPager;

/**
 * 此ViewPager只是包装了NoScrollViewPager
 */
public class RiderCalendarViewPager extends NoScrollViewPager {
    public RiderCalendarViewPager(Context context) {
        super(context);
    }

    public RiderCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }
}
