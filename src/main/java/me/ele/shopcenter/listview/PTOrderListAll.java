/*
 * Pages the "all" PT order list, 20 rows per request. It remembers the page it requested and the
 * adapter it created, so that loadOrders can ask OrderListActivity to refresh one item. Unlike
 * OrderlistWaitReceive, loadOrders passes the last page index sent by sendRequest instead of
 * working a page out from the item position. setOrderListActivity and at least one getAdapter call
 * must come before loadOrders.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.OrderListActivity;
import me.ele.shopcenter.adapter.OrderAdapter;
import me.ele.shopcenter.util.OrderListState;
import me.ele.shopcenter.model.PTOrderListModel;

public class PTOrderListAll extends ComLogicListView<PTOrderListModel> {
    /**
     * Overwritten on every getAdapter call, so it always points to the newest adapter.
     */
    private OrderAdapter myAdapter;
    private OrderListActivity activity;
    /**
     * 0 until the first sendRequest, then the latest pi passed to it.
     */
    private int pageIndex;
    private int pageSize=20;

    @Override
    public List extractResponseData(PTOrderListModel response) {
        return extractList((PTOrderListModel) response);
    }

    @Override
    public int extractResponseTotalCount(PTOrderListModel response) {

        return extractTotal((PTOrderListModel) response);
    }

    public PTOrderListAll(Context context) {
        super(context);
    }

    public PTOrderListAll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseGroupAdapter getAdapter() {
        myAdapter=new OrderAdapter(mContext);
        return myAdapter;
    }

    public void setOrderListActivity(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;

    }

    public void loadOrders() {
        // If pages 1 to 3 have been loaded, pageIndex is 3, so the refresh asks for page 3
        // whatever OrderListState.itemPosition holds.
        activity.refreshOrderItem(mContext, "all", myAdapter,pageIndex,pageSize, OrderListState.itemPosition, OrderListState.itemKey);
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
        if(mRequestCallback!=null){
            mRequestCallback.callback();
        }
        // Stored before the request goes out, so loadOrders sees the latest page even while the
        // response is still pending.
        pageIndex=pi;
        ((BaseActivity) mContext).getNetInterface().getOrderList("all", "" + pi, "" +pageSize + "", callback);
    }
}
