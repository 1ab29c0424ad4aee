/*
 * Extends the title adapter with per-tab lookups for the tab strip: for each position it returns
 * the normal and selected icon ids, a count and the title from the matching PagerItemModel. A
 * position at or past the end of the list, or a null item, yields 0, or an empty title.
 */
package com.baidu.lbs.uilib.widget.pager;

import com.baidu.waimai.rider.base.widge.pager.TitlePagerAdapter;

public class IconPagerAdapter extends TitlePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

	@Override
	public int getPageIconResIdN(int position) {
		if (position < mPageItems.size()) {
			PagerItemModel model = mPageItems.get(position);
			if (model != null) {
				return model.getIconResidN();
			}
		}
		return 0;
	}

	@Override
	public int getPageIconResIdS(int position) {
		if (position < mPageItems.size()) {
			PagerItemModel model = mPageItems.get(position);
			if (model != null) {
				return model.getIconResidS();
			}
		}
		return 0;
	}
	
	/**
	 * Returns the model's count as stored, which is -1 when it was never set.
	 */
	@Override
	public int getPageCount(int position) {
		if (position < mPageItems.size()) {
			PagerItemModel model = mPageItems.get(position);
			if (model != null) {
				return model.getCount();
			}
		}
		return 0;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		if (position < mPageItems.size()) {
			PagerItemModel model = mPageItems.get(position);
			if (model != null) {
				return model.getTitle();
			}
		}
		return "";
	}

}
