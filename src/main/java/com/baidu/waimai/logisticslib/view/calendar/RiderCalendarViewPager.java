/*
 * NoScrollViewPager subtype used as the calendar's pager; RiderCalendarView casts its pager view
 * to this type.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.baidu.waimai.logisticslib.view.NoScrollViewPager;

/**
 * <pre>
 * 日历 ViewPager
 * </pre>
 */
public class RiderCalendarViewPager extends NoScrollViewPager {

    public RiderCalendarViewPager(Context context) {
        super(context);
    }

    public RiderCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards to super; RiderCalendarView registers itself through this to receive page
     * selection events.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }
}
