/*
 * Shows the message center list from a single getMsgCenter call, which takes no page index, so pi
 * is ignored. The total is just the size of the returned data list. Pull from start is disabled,
 * unlike the paged order views, and the PTMsgAdapter is created once and then reused.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.adapter.PTMsgAdapter;
import me.ele.shopcenter.model.PTMsgCenterModel;

public class PTMsgListView extends ComLogicListView<PTMsgCenterModel> {
	private PTMsgAdapter adapter;

	@Override
	public List extractResponseData(PTMsgCenterModel response) {
		return extractList((PTMsgCenterModel) response);
	}

	@Override
	public int extractResponseTotalCount(PTMsgCenterModel response) {
		return extractTotal((PTMsgCenterModel) response);
	}

	public PTMsgListView(Context context) {
		super(context);
	}

	public PTMsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public PTMsgAdapter getAdapter() {
		// Built on the first call only; later calls return the same adapter.
		if (adapter == null) {
			adapter = new PTMsgAdapter(mContext);
		}

		return adapter;
	}

	public List<PTMsgCenterModel.MsgCenterModel> extractList(PTMsgCenterModel response) {
		return response.getData();
	}

	public int extractTotal(PTMsgCenterModel response) {
		// The total equals the number of rows in this one response. If getData returns null, this
		// line throws NullPointerException.
		return response.getData().size();
	}

	@Override
	public void sendRequest(final int pi, final JsonCallback callback) {
		// The hook runs before the message center request is sent.
		if (mRequestCallback != null) {
			mRequestCallback.callback();
		}

		((BaseActivity) mContext).getNetInterface().getMsgCenter(callback);
	}

	@Override
	public boolean allowPullFromStart() {
		// Returns false here, while every other list view in this package returns true.
		return false;
	}
}
