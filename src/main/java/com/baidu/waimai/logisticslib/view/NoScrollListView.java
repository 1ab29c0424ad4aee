/*
 * A ListView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, which still fits the
 * spec's size bits, so it grows to hold all items instead of scrolling; the width spec passes
 * through unchanged.
 */
package com.baidu.waimai.logisticslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不需要滑动的ListView
 */
public class NoScrollListView extends ListView {
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
