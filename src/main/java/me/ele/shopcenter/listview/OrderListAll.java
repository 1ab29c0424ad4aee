/*
 * Pages the "all" order list into a ComLogicListView, reads the rows and total from each
 * OrderListModel response, and shows them with OrderListAdapter. Before each request it runs the
 * optional request hook and then checks connectivity. When offline it only shows a network-error
 * toast and sends nothing, so the callback is not invoked for that page.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.adapter.OrderListAdapter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.model.OrderListModel;

public class OrderListAll extends ComLogicListView<OrderListModel> {

	@Override
	public List extractResponseData(OrderListModel response) {
		return extractList((OrderListModel) response);
	}

	@Override
	public int extractResponseTotalCount(OrderListModel response) {

		return extractTotal((OrderListModel) response);
	}

	public OrderListAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderListAll(Context context) {
		super(context);
	}

	@Override
	public BaseGroupAdapter getAdapter() {
		// Returns a new OrderListAdapter on every call; unlike MsgListView, it keeps no cached
		// instance.
		return new OrderListAdapter(mContext);
	}

	public List extractList(OrderListModel response) {
		return response.getList();
	}

	public int extractTotal(OrderListModel response) {
		return response.getTotal();
	}


	@Override
	public boolean allowPullFromStart() {
		return true;
	}

    @Override
    public void sendRequest(final int pi, final JsonCallback callback) {
        if(mRequestCallback!=null){
            mRequestCallback.callback();
        }

        // Offline, the request is dropped after the toast, and the callback passed in is never
        // called on this path.
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(mContext.getString(R.string
                    .net_work_error));
        }else {
            ((BaseActivity) mContext).getNetInterface().getOrderList("all", "" + pi, "" + 20+"", callback);
        }

    }
}
