/*
 * ViewPager whose touch paging can be switched off and which slides an external indicator view in
 * step with scrolling. Every scroll change recomputes the indicator's left margin from the scroll
 * offset, the page count and the screen width.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.ele.shopcenter.util.ScreenUtil;

public class CustomViewPager extends ViewPager {
    /**
     * Defaults to false, so touch swiping is blocked until setCanScroll(true) is called.
     */
    private boolean canScroll;
    private View indicatorLine;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIndicatorLine(View view) {

        indicatorLine = view;

        indicatorLine.setVisibility(VISIBLE);

        updateIndicatorPosition(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        updateIndicatorPosition(l);
    }

    private void updateIndicatorPosition(int x) {
        if (indicatorLine != null && getAdapter() != null && getAdapter().getCount() > 0) {

            int pageCount = getAdapter().getCount();
            int parentViewWidth = ScreenUtil.getScreenWidth(getContext());
            int indicatorLineWidth = indicatorLine.getWidth();

            // A zero width means the indicator has not been laid out yet, so it is measured
            // unconstrained to get its natural width.
            if (indicatorLineWidth == 0) {
                int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                indicatorLine.measure(w, 0);
                indicatorLineWidth = indicatorLine.getMeasuredWidth();
            }

            // Reduces to x / pageCount, treating the screen as divided into one slot per page.
            // Example: 3 pages, width 1080, indicator 60 wide: x = 0 gives 0 + 180 - 30 = 150, and
            // x = 1080 gives 360 + 150 = 510.
            int left = (int) ((double) x / ((double) pageCount * (double) parentViewWidth) * parentViewWidth);

            left += parentViewWidth / pageCount / 2 - indicatorLineWidth / 2;

            // The indicator's parent must supply MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) indicatorLine.getLayoutParams();

            layoutParams.leftMargin = left;

            indicatorLine.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (canScroll) {

            return super.onTouchEvent(ev);

        } else {

            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (canScroll) {

            return super.onInterceptTouchEvent(ev);

        } else {

            return false;
        }
    }
}
