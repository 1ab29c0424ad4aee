/*
 * Draws a row of page dots that follows a ViewPager. setPageCount builds one dot per page, and as
 * the pager's page-change listener the bar makes the selected page's dot fully opaque while the
 * others stay at half opacity.
 */
package me.ele.lpdfoundation.ui.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableIds;

import app.util10.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MutiImageIndicatorBar extends LinearLayout  implements ViewPager.OnPageChangeListener {

    public MutiImageIndicatorBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutiImageIndicatorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dots are stored in page order, so index i is the dot for page i in onPageSelected.
     */
    private List<TextView> dots = new ArrayList<>();

    private void addDot(LinearLayout.LayoutParams lp1) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(lp1);
        textView.setBackgroundResource(DrawableIds.hb_shape_white_dot);
        textView.setAlpha(0.5f);
        dots.add(textView);
        addView(textView);
    }

    /**
     * Fewer than two pages adds nothing. For 3 pages the loop adds two 6dp dots with an 8dp right
     * margin, then one last dot with no margin, so spacing appears only between dots; the first
     * page starts highlighted.
     */
    public void setPageCount(int pageCount) {
        if (pageCount <= 1) return;
        for (int i = 0; i < pageCount -1; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 6), DensityUtils.dp2px(getContext(), 6));
            lp.rightMargin = DensityUtils.dp2px(getContext(), 8);
            addDot(lp);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 6), DensityUtils.dp2px(getContext(), 6));
        addDot(lp);
        dots.get(0).setAlpha(1.0f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is dimmed first, so only the newly selected one ends up fully opaque.
        for (TextView dot : dots) {
            dot.setAlpha(0.5f);
        }
        dots.get(position).setAlpha(1.0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
