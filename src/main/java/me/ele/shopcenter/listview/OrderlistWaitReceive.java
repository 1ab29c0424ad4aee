/*
 * Pages the "waitreceive" order list like the other order views. It also remembers the last
 * requested page index and the adapter it created, so that loadOrders can ask the owning
 * OrderListActivity to refresh one item in place. setOrderListActivity must be called before
 * loadOrders, and getAdapter must have run at least once, because loadOrders passes the stored
 * adapter field.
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

public class OrderlistWaitReceive extends ComLogicListView<PTOrderListModel> {


    /**
     * Null until setOrderListActivity is called; loadOrders reads it without a null check.
     */
    private OrderListActivity activity;
    /**
     * The page index last passed to sendRequest.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * Holds whichever adapter getAdapter returned most recently.
     */
    private OrderAdapter adapter;

    @Override
    public List extractResponseData(PTOrderListModel response) {
        return extractList((PTOrderListModel) response);
    }

    @Override
    public int extractResponseTotalCount(PTOrderListModel response) {
        return extractTotal((PTOrderListModel) response);
    }

    public OrderlistWaitReceive(Context context) {
        super(context);
    }

    public OrderlistWaitReceive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrderListActivity(OrderListActivity activity) {
        this.activity = activity;
    }

    /**
     * With pageSize 20, itemPosition 18 gives (19)/20+1 = 1, and itemPosition 19 gives (20)/20+1 =
     * 2. The stored position and key are passed through unchanged.
     */
    public void loadOrders() {
        // page number is derived from the stored item position
        activity.refreshOrderItem(mContext, "waitreceive", adapter, (OrderListState.itemPosition + 1) / pageSize + 1, pageSize, OrderListState.itemPosition, OrderListState.itemKey);

    }

    @Override
    public void sendRequest(final int pi, final JsonCallback callback) {
        if (mRequestCallback != null) {
            mRequestCallback.callback();
        }
        // Recorded before the request is sent, so the field already holds the new page while the
        // response is pending.
        pageIndex=pi;

        ((BaseActivity) mContext).getNetInterface().getOrderList("waitreceive",
                "" + pi, "" + pageSize + "", callback);
    }

    @Override
    public BaseGroupAdapter getAdapter() {
        // Each call replaces the stored adapter, so loadOrders always refreshes the adapter
        // created last.
        adapter =new OrderAdapter(mContext);
        return adapter;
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
