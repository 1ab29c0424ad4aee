/*
 * Pages complaint orders for the "all" filter, 20 rows per request, and shows each row of a
 * PTOrderListModel with ComplaintAdapter. The request carries an urgency flag read from the static
 * PTMsgAdapter.isUrgent at the moment it is sent. Whatever that shared flag holds when a page is
 * fetched therefore decides the filter for that page.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.activity.OrderListComplaintActivity;
import me.ele.shopcenter.adapter.PTMsgAdapter;
import me.ele.shopcenter.adapter.ComplaintAdapter;
import me.ele.shopcenter.model.PTOrderListModel;

public class PTOrderListComplaint extends ComLogicListView<PTOrderListModel> {

    @Override
    public List extractResponseData(PTOrderListModel response) {
        return extractList((PTOrderListModel) response);
    }

    @Override
    public int extractResponseTotalCount(PTOrderListModel response) {

        return extractTotal((PTOrderListModel) response);
    }

    public PTOrderListComplaint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTOrderListComplaint(Context context) {
        super(context);
    }

    @Override
    public BaseGroupAdapter getAdapter() {
        // Each call returns a new ComplaintAdapter.
        return new ComplaintAdapter(mContext);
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

    /**
     * isUrgent true sends 1 and false sends 0. Here mContext must be an
     * OrderListComplaintActivity, not just any BaseActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void sendRequest(int pi, JsonCallback callback) {
        // The optional hook runs before the complaint request is sent.
        if(mRequestCallback!=null){
            mRequestCallback.callback();
        }
        ((OrderListComplaintActivity) mContext).getNetInterface().getComplaintOrderList("all", "" + pi, "" + 20+"",PTMsgAdapter.isUrgent?1:0, callback);
    }
}
