/*
 * Gives the base pager's tab strip a fixed look. The indicator and selected text use the blue_8AFF
 * colour, unselected text uses black_33, and there is no underline. Tabs keep their own width
 * instead of stretching to fill the strip.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.pager.BaseViewPager;

public class ComViewPager extends BaseViewPager {

    public ComViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        getmPagerTabs().setIndicatorColor(Util.getColor(R.color.blue_8AFF));
        // The indicator height of 8 is passed as is, while the text size and paddings are
        // converted through sp2px and dp2px.
        getmPagerTabs().setIndicatorHeight(8);
        getmPagerTabs().setUnderlineColor(Util.getColor(R.color.white));
        getmPagerTabs().setUnderlineHeight(0);
        getmPagerTabs().setDividerColor(0xFFFFFF);
        getmPagerTabs().setTextColorN(Util.getColor(R.color.black_33));
        getmPagerTabs().setTextColorS(Util.getColor(R.color.blue_8AFF));
        getmPagerTabs().setTextSize(Util.sp2px(14));
        getmPagerTabs().setTabPaddingTB(Util.dp2px(8));
        getmPagerTabs().setTabPaddingLR(Util.dp2px(0));
        getmPagerTabs().setShouldExpand(false);
        getmPagerTabs().setTypeface(null, Typeface.NORMAL);
    }

}
