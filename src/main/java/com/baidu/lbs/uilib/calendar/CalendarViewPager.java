/*
 * A ViewPager subclass used for the calendar pager. Its only override passes
 * setOnPageChangeListener straight to ViewPager, so it behaves like a plain ViewPager.
 */
package com.baidu.lbs.uilib.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CalendarViewPager extends ViewPager {
    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }
}
