/*
 * ViewPager used as the calendar's month pager, extending TouchViewPager. Its one override
 * registers the page change listener through the superclass unless the surgeon supports key 1, in
 * which case the call is dispatched instead.
 */
package me.ele.shopcenter.base.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import widget2.TouchViewPager;

public class RiderCalendarViewPager extends TouchViewPager {
    private static transient ISurgeon $surgeonFlag;

    public RiderCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        super.setOnPageChangeListener(listener);
    }
}
