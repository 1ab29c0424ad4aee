/*
 * A RelativeLayout that holds a tab strip and a ScrollViewPager sharing one adapter, with pages
 * given as PagerItemModel items. isIconPage selects both the adapter type and the layout: icon
 * pages put the tabs at the bottom with the pager above, and other pages put the tabs at the top
 * with the pager below. setList has to be called to fill the adapter and bind the tab strip to the
 * pager.
 */
package com.baidu.lbs.uilib.widget.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.uilib.R;
import com.baidu.waimai.rider.base.widge.pager.TitlePagerAdapter;

import java.util.List;

public class BaseViewPager extends RelativeLayout {

    protected Context mContext;
    protected PagerSlidingTabStrip mPagerTabs;
    protected ScrollViewPager mViewPager;
    protected TitlePagerAdapter mPagerAdapter;

    public BaseViewPager( Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * The items go into the adapter before the strip is bound, so the strip binds to an adapter
     * that already holds the new pages.
     */
    public void setList(List<PagerItemModel> list) {
        mPagerAdapter.setPageItems(list);
        mPagerTabs.setViewPager(mViewPager);
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPagerTabs.setOnPageChangeListener(listener);
    }

    public void setScrollble(boolean scrollble){
        mViewPager.setScrollble(scrollble);
    }

    /**
     * Read twice in init during construction, before subclass fields are set, so an override must
     * return a constant; both reads must agree so the adapter type matches the layout.
     */
    public boolean isIconPage() {
        return false;
    }
    
    public PagerSlidingTabStrip getmPagerTabs() {
        return mPagerTabs;
    }

    private void init(AttributeSet attrs) {
        mPagerTabs = new PagerSlidingTabStrip(mContext, attrs);
        // Both views need ids because the pager's RelativeLayout rules, ABOVE or BELOW, refer to
        // the strip by id.
        mPagerTabs.setId(R.id.pager_tab);
        mPagerTabs.setShouldExpand(true);
        if (isIconPage()) {
            mPagerAdapter = new IconPagerAdapter();
        } else {
            mPagerAdapter = new TitlePagerAdapter();
        }
        // The pager receives the same attrs as the strip, or null from the single-argument
        // constructor.
        mViewPager = new ScrollViewPager(mContext, attrs);
        mViewPager.setId(R.id.pager_view);
        mViewPager.setAdapter(mPagerAdapter);
        
        if (isIconPage()) {
            LayoutParams layoutParams1 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(ALIGN_PARENT_BOTTOM);
            addView(mPagerTabs, layoutParams1);

            LayoutParams layoutParams2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams2.addRule(ALIGN_PARENT_TOP);
            layoutParams2.addRule(RelativeLayout.ABOVE, mPagerTabs.getId());
            addView(mViewPager, layoutParams2);
        } else {
            LayoutParams layoutParams1 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(ALIGN_PARENT_TOP);
            addView(mPagerTabs, layoutParams1);

            LayoutParams layoutParams2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams2.addRule(BELOW, mPagerTabs.getId());
            addView(mViewPager, layoutParams2);
        }
    }
}
