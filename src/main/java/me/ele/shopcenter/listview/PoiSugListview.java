/*
 * Shows point-of-interest suggestion results in a list backed by a PoiSugAdapter. Each PoiSugModel
 * response gives its slipper list as the page data and the size of that list as the total count.
 * setQuery stores the keyword and region, then asks the base list to refresh.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.adapter.PoiSugAdapter;
import me.ele.shopcenter.model.addorder.PoiSugModel;

/**
 * POI搜索结果
 */
public class PoiSugListview extends ComLogicListView<PoiSugModel> {
	private String keyword;
	private String region;

	public PoiSugListview(Context context) {
		super(context);
	}

	public PoiSugListview(Context context, AttributeSet attset) {
		super(context, attset);
	}

	@Override
	protected void init() {
		super.init();
		// Divider height is 1dp converted to pixels, so it scales with screen density.
		getListView().getRefreshableView().setDividerHeight(Util.dp2px(1f));
	}

	@Override
	public BaseGroupAdapter getAdapter() {
		// Returns a new PoiSugAdapter on every call instead of caching one.
		return new PoiSugAdapter(mContext);
	}

	@Override
	public void sendRequest(int pageNo, JsonCallback jsonCallback) {
	}

	public List toSlipperList(PoiSugModel v) {
		return v.getSlipper();
	}

	public void onDataCleared() {

	}

	public int countSlippers(PoiSugModel v) {
		// A null slipper list counts as zero, so a response without suggestions reports a total of
		// 0 rather than throwing.
		return v.getSlipper() != null ? v.getSlipper().size() : 0;
	}

	@Override
	public List extractResponseData(PoiSugModel v) {
		return toSlipperList((PoiSugModel) v);
	}

	@Override
	public int extractResponseTotalCount(PoiSugModel v) {
		return countSlippers((PoiSugModel) v);
	}

	public void setQuery(String keyword, String region) {
		this.keyword = keyword;
		this.region = region;
		refreshData();
	}
}
