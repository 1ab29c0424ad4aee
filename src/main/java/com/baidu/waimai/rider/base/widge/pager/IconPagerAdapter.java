/*
 * Extends TitlePagerAdapter with icon, count and title lookups by tab position, each read from the
 * model stored in mPageItems. Every lookup returns a fallback, 0 or an empty title, when the
 * position is at or past the end or the stored model is null.
 */
package com.baidu.waimai.rider.base.widge.pager;

public class IconPagerAdapter extends TitlePagerAdapter
        implements com.baidu.lbs.uilib.widget.pager.PagerSlidingTabStrip.IconTabProvider {

    @Override
    public int getPageIconResIdN(int position) {
        if (position < mPageItems.size()) {
            com.baidu.lbs.uilib.widget.pager.PagerItemModel pm = mPageItems.get(position);
            if (pm != null) {
                return pm.getIconResidN();
            }
        }
        // A missing item and a model whose icon id is 0 both give 0 here.
        return 0;
    }

    @Override
    public int getPageIconResIdS(int position) {
        if (position < mPageItems.size()) {
            com.baidu.lbs.uilib.widget.pager.PagerItemModel pm = mPageItems.get(position);
            if (pm != null) {
                return pm.getIconResidS();
            }
        }
        return 0;
    }

    @Override
    public int getPageCount(int position) {
        if (position < mPageItems.size()) {
            com.baidu.lbs.uilib.widget.pager.PagerItemModel pm = mPageItems.get(position);
            if (pm != null) {
                return pm.getCount();
            }
        }
        // A missing item gives 0, whatever default count the model type itself carries.
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < mPageItems.size()) {
            com.baidu.lbs.uilib.widget.pager.PagerItemModel pm = mPageItems.get(position);
            if (pm != null) {
                return pm.getTitle();
            }
        }
        // Gives an empty title, not null, for an out-of-range or null item.
        return "";
    }

}
