/*
 * ViewPager that never intercepts touch events and consumes every event it receives without
 * calling super, so its own paging logic gets no input. The surgeon object can replace either
 * result when it supports the method's id.
 */
package me.ele.shopcenter.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HomeTabContainer extends ViewPager {
    private static transient ISurgeon $surgeonFlag;

    public HomeTabContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, ev});
        }
        // Returning false leaves events flowing to child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ev});
        }
        // Returning true claims the event while skipping ViewPager's drag handling.
        return true;
    }
}
