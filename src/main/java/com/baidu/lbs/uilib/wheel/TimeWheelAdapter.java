/*
 * Numeric wheel adapter that labels index i as the two-digit value i times the interval, using the
 * shared time item layout.
 */
package com.baidu.lbs.uilib.wheel;

import android.content.Context;

import com.baidu.lbs.uilib.R;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimeWheelAdapter extends NumericWheelAdapter {
    private int mInterval = 1;

    public TimeWheelAdapter(Context context,
                            int minValue, int maxValue, int currentValue, int interval) {
        // The upper index is maxValue / interval, so a max of 59 with an interval of 5 gives
        // indices 0..11, shown as 00..55.
        super(context, minValue, maxValue / interval);

        setItemResource(R.layout.wheel_time_item);
        setItemTextResource(R.id.text);
        this.mInterval = interval;
    }

    @Override
    public CharSequence getItemText(int index) {
        String item = "";
        // Out-of-range indices give an empty label.
        if (index >= 0 && index < getItemsCount()) {
            // Zero-padded multiple of the interval
            int value = mInterval * index;
            item = value < 10 ? "0" + value : value + "";
        }
        return item;
    }
}
