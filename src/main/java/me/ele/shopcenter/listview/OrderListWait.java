/*
 * Pages the "wait" order list, 20 rows per request, into a ComLogicListView. It reads the rows and
 * total from each PTOrderListModel and shows them with a fresh OrderAdapter. Each request runs the
 * optional hook, then asks the BaseActivity's network interface for page pi, with the index and
 * size sent as strings ("" + 20 + "" gives "20").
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

public class OrderListWait extends ComLogicListView<PTOrderListModel> {

	@Override
	public List extractResponseData(PTOrderListModel response) {
		return extractList((PTOrderListModel) response);
	}

	@Override
	public int extractResponseTotalCount(PTOrderListModel response) {
		
		return extractTotal((PTOrderListModel) response);
	}
	
	public OrderListWait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderListWait(Context context) {
		super(context);
	}
	

	@Override
	public BaseGroupAdapter getAdapter() {
		// A new OrderAdapter is built on each call; nothing is cached.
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

	@Override
	public void sendRequest(final int pi, final JsonCallback callback) {
		// The hook runs before the request goes out, even if the request itself fails.
		if(mRequestCallback!=null){
			mRequestCallback.callback();
		}

		((BaseActivity) mContext).getNetInterface().getOrderList("wait",
				"" + pi, "" + 20+"", callback);
	}

}
