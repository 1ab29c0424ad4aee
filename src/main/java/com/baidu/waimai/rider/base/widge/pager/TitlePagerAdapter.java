/*
 * Shows a list of PagerItemModel entries as ViewPager pages, taking each page's view, title and
 * count from its entry. setPageItems replaces the list and tells the pager to refresh.
 * instantiateItem and destroyItem attach and detach each entry's data view. That same view is the
 * page key checked by isViewFromObject.
 */
package com.baidu.waimai.rider.base.widge.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.uilib.widget.pager.PagerItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页适配器
 *
 */
public class TitlePagerAdapter extends PagerAdapter {
    /**
     * 各分页内容列表
     */
    protected List<PagerItemModel> mPageItems = new ArrayList<PagerItemModel>();

    private ViewPager mViewPager;

    /**
     * 设置各分页的内容列表
     *
     * @param pageItems
     */
    public void setPageItems(List<PagerItemModel> pageItems) {
        // A null list is ignored and the current pages stay. Otherwise the entries are copied into
        // the adapter's own list, so later changes to the caller's list don't reach the pager.
        if (pageItems != null) {
            mPageItems.clear();
            mPageItems.addAll(pageItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end, or a null entry, gives an empty title instead of throwing.
        if (position < mPageItems.size()) {
            PagerItemModel pageItemModel = mPageItems.get(position);
            if (pageItemModel != null) {
                return mPageItems.get(position).getTitle();
            }
        }
        return "";
    }

    public int getPageCount(int position) {
        // Uses the same guard as getPageTitle: a position past the end or a null entry gives 0.
        if (position < mPageItems.size()) {
            PagerItemModel pageItemModel = mPageItems.get(position);
            if (pageItemModel != null) {
                return mPageItems.get(position).getCount();
            }
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // An entry without a data view adds nothing and returns null as the page key.
        if (mPageItems.size() > 0 && mPageItems.get(position).getDataView() != null) {
            container.addView(mPageItems.get(position).getDataView());
            view = mPageItems.get(position).getDataView();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mPageItems.size() > 0 && mPageItems.get(position).getDataView() != null) {
            container.removeView(mPageItems.get(position).getDataView());
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the data view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mPageItems.size() > 0 ? mPageItems.size() : 0;
    }


}
