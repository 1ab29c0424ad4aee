/*
 * Lists shops through one cached ShopListAdapter with zero-height dividers. Each ShopListModel
 * response gives its list as the page data and its total as the item count passed to the base
 * list.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.adapter.ShopListAdapter;
import me.ele.shopcenter.model.ShopListModel;

public class SetShopListView extends ComLogicListView<ShopListModel> {
	public SetShopListView(Context context) {
		super(context);
	}

	public SetShopListView(Context context, AttributeSet attets) {
		super(context, attets);
	}

	@Override
	protected void init() {
		super.init();
		getListView().getRefreshableView().setDividerHeight(0);
	}

	/**
	 * Created on the first getAdapter call and reused afterwards, so every caller gets the same
	 * adapter instance.
	 */
	private ShopListAdapter adapter;

	@Override
	public BaseGroupAdapter getAdapter() {
		if (adapter == null) {
			adapter = new ShopListAdapter(mContext);
		}
		return adapter;
	}

	@Override
	public void sendRequest(int pageNo, JsonCallback jsonCallback) {
	}

	public List extractShopList(ShopListModel responseData) {
		return responseData.getList();
	}

	public int extractShopTotal(ShopListModel responseData) {
		// The base list receives the server-reported total, not the size of the current page, as
		// the total count.
		return responseData.getTotal();
	}

	@Override
	public List extractResponseData(ShopListModel responseData) {
		return extractShopList((ShopListModel) responseData);
	}

	@Override
	public int extractResponseTotalCount(ShopListModel responseData) {
		return extractShopTotal((ShopListModel) responseData);
	}
}
