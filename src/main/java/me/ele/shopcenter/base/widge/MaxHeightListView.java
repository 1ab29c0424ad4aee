/*
 * Caps a ListView's height at a pixel limit and, on each touch, stops the nearest enclosing
 * ScrollView from taking the gesture, so the list can scroll inside it. onMeasure reads the limit
 * that setMaxListViewHeight stores.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MaxHeightListView extends ListView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Height cap in pixels. It starts at 0, and any value of -1 or more replaces the parent's
     * height constraint in onMeasure.
     */
    private int maxHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }

        // A negative cap keeps the parent's spec. Otherwise a cap of, for example, 300 gives
        // AT_MOST 300, so rows totalling 900 px are measured at 300 and the list scrolls.
        heightMeasureSpec = (maxHeight > -1) ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the stored cap, not the measured height.
     */
    public int getListViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return maxHeight;
    }

    public void setMaxListViewHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, height});
            return;
        }
        this.maxHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, ev});
        }
        // Climbs the parent chain only as far as the first ScrollView and asks it not to
        // intercept; with no ScrollView ancestor nothing changes.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ScrollView) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
            parent = parent.getParent();
        }
        return super.onTouchEvent(ev);
    }


}
