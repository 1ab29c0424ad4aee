/*
 * Pages the "delivery" order list, 20 rows per request, into a ComLogicListView. The rows and
 * total come directly from each PTOrderListModel, and the rows are shown with a new OrderAdapter.
 * The request goes through the BaseActivity's network interface after the optional request hook
 * has run.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.adapter.OrderAdapter;
import me.ele.shopcenter.model.PTOrderListModel;

public class OrderlistDeliver extends ComLogicListView<PTOrderListModel> {

	@Override
	public List extractResponseData(PTOrderListModel response) {
		return extractList((PTOrderListModel) response);
	}

	@Override
	public int extractResponseTotalCount(PTOrderListModel response) {

		return extractTotal((PTOrderListModel) response);
	}

	public OrderlistDeliver(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderlistDeliver(Context context) {
		super(context);
	}

	@Override
	public void sendRequest(final int pi, final JsonCallback callback) {
		// The hook fires first, so a listener sees the request before it is sent.
		if (mRequestCallback != null) {
			mRequestCallback.callback();
		}
		((BaseActivity) mContext).getNetInterface().getOrderList("delivery",
				"" + pi, "" + 20 + "", callback);
	}

	@Override
	public BaseGroupAdapter getAdapter() {
		// No adapter is cached; each call builds a new OrderAdapter.
		return new OrderAdapter(mContext);
	}

	public List extractList(PTOrderListModel response) {
		return response.getList();
	}

	public int extractTotal(PTOrderListModel response) {
		return response.getTotal();
	}

	@Override
	public boolean allowPullFromStart() {
		return true;
	}
}
