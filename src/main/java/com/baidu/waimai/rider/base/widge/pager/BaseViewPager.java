/*
 * Combines a tab strip and a scrollable ViewPager inside a RelativeLayout. init creates both from
 * this layout's attributes and chooses the icon or title adapter through isIconPage. Icon pages
 * put the strip at the bottom, and other pages put it at the top, with the pager filling the
 * remaining space. setList gives the page models to the adapter and then binds the strip to the
 * pager. The other public methods forward to the pager or the strip.
 */
package com.baidu.waimai.rider.base.widge.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.uilib.widget.pager.PagerSlidingTabStrip;
import com.baidu.waimai.rider.base.R;

import java.util.List;

/**
 * TabHost,ViewPager的结合体，使用系统的{@link IconPagerAdapter}和{@link TitlePagerAdapter}
 *
 */
public class BaseViewPager extends RelativeLayout {
    protected Context mContext;
    protected com.baidu.lbs.uilib.widget.pager.ScrollViewPager mViewPager;
    protected TitlePagerAdapter mPagerAdapter;
    protected PagerSlidingTabStrip mPagerTabs;
    /**
     * Subclasses override this to get icon tabs. It is called from init inside the constructor, so
     * an override must not read subclass fields, which are not yet assigned then.
     */
    public boolean isIconPage() {
        return false;
    }

    public BaseViewPager(Context context) {
        super(context);
        this.mContext = context;
        init(null);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    /**
     * 重置数据列表
     *
     * @param pageItems 页面数据
     */
    public void setList(List<com.baidu.lbs.uilib.widget.pager.PagerItemModel> pageItems) {
        mPagerAdapter.setPageItems(pageItems);
        // Binding happens after the adapter holds the new items, so the strip is bound to a pager
        // that already has them.
        mPagerTabs.setViewPager(mViewPager);
    }

    /**
     * 设置ViewPager要显示的页码
     * @param item 页面
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    /**
     *
     * @return 当前页面
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * 设置PageChangeListener监听回调
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is set on the tab strip, not on mViewPager.
        mPagerTabs.setOnPageChangeListener(listener);
    }


    /**
     * 设置画布是否可滚动
     */
    public void setScrollble(boolean can) {
        mViewPager.setScrollble(can);
    }

    /**
     * 获取当前tabStrip指针对象
     */
    public PagerSlidingTabStrip getmPagerTabs() {
        return mPagerTabs;
    }

    private void init(AttributeSet attrs) {
        // Both children are created with the same attrs that this layout received.
        mPagerTabs = new PagerSlidingTabStrip(mContext, attrs);
        // Fixed ids let the pager's ABOVE and BELOW rules refer to the strip.
        mPagerTabs.setId(R.id.pager_tab);
        mPagerTabs.setShouldExpand(true);

        if (isIconPage()) {
            mPagerAdapter = new IconPagerAdapter();
        } else {
            mPagerAdapter = new TitlePagerAdapter();
        }
        mViewPager = new com.baidu.lbs.uilib.widget.pager.ScrollViewPager(mContext, attrs);
        mViewPager.setId(R.id.pager_view);
        mViewPager.setAdapter(mPagerAdapter);

        // Icon layout: the strip sits at the bottom and the pager runs from the top down to just
        // above it.
        if (isIconPage()) {
            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(mPagerTabs, p);
            p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            p.addRule(RelativeLayout.ABOVE, mPagerTabs.getId());
            addView(mViewPager, p);
        } else {
            // Title layout: the strip sits at the top and the pager fills the space below it.
            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(mPagerTabs, p);
            p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.BELOW, mPagerTabs.getId());
            addView(mViewPager, p);
        }

    }
}
