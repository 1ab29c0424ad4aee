/*
 * Loads message pages into a ComLogicListView through the activity's network interface, asking for
 * 20 rows per request, and reads the row list and total count back out of each PTMsgListModel
 * response. The adapter is built once and then reused, so every page lands in the same MsgAdapter.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.adapter.MsgAdapter;
import me.ele.shopcenter.model.PTMsgListModel;

public class MsgListView extends ComLogicListView<PTMsgListModel> {
	private BaseGroupAdapter adapter;
    int pageSize = 20;

	@Override
	public List extractResponseData(PTMsgListModel response) {
		return extractList((PTMsgListModel) response);
	}

	@Override
	public int extractResponseTotalCount(PTMsgListModel response) {
		return extractTotal((PTMsgListModel) response);
	}

	public MsgListView(Context context) {
		super(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BaseGroupAdapter<PTMsgListModel.PTMsgModel> getAdapter() {
		// Created on the first call and kept in the field, so later getAdapter calls return this
		// one instance instead of a new, empty adapter.
		if (adapter == null) {
			adapter=new MsgAdapter(mContext);
		}

		return adapter;
	}

	public List<PTMsgListModel.PTMsgModel> extractList(PTMsgListModel response) {
		return response.getList();
	}

	public int extractTotal(PTMsgListModel response) {
		return response.getTotal();
	}

	@Override
	public void sendRequest(final int pi, final JsonCallback callback) {
        // The optional request hook runs before each page request is sent.
        if(mRequestCallback!=null){
            mRequestCallback.callback();
        }

		((BaseActivity) mContext).getNetInterface().getMsgList(pi,pageSize,callback);
	}

	@Override
	public boolean allowPullFromStart() {
		return true;
	}

}
