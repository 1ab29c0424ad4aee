/*
 * Holds one page of a BaseViewPager: the page view, its tab title, a count, and icon resource ids
 * for the normal and selected tab states, all changeable through setters.
 */
package com.baidu.lbs.uilib.widget.pager;

import android.view.View;

public class PagerItemModel {

	private View dataView;
	private String title;
	/**
	 * -1 until set; IconPagerAdapter passes it to the tab strip unchanged.
	 */
	private int count = -1;
	/**
	 * 0 means no icon resource was assigned, the same value IconPagerAdapter returns for a missing
	 * item.
	 */
	private int iconResidN = 0;	// 默认状态Icon
	private int iconResidS = 0;	// 选中状态Icon
	
	/**
	 * The title stays null with this constructor, and IconPagerAdapter returns it unchanged as the
	 * page title.
	 */
	public PagerItemModel(View dataView) {
		super();
		this.dataView = dataView;
	}
	
	public PagerItemModel(View dataView, String title) {
		super();
		this.dataView = dataView;
		this.title = title;
	}

	public View getDataView() {
		return dataView;
	}
	public void setDataView(View dataView) {
		this.dataView = dataView;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getIconResidN() {
		return iconResidN;
	}
	public void setIconResidN(int iconResidN) {
		this.iconResidN = iconResidN;
	}
	public int getIconResidS() {
		return iconResidS;
	}
	public void setIconResidS(int iconResidS) {
		this.iconResidS = iconResidS;
	}
}
