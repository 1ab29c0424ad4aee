/*
 * A ComLogicListView over OrderListModel that shows rows with OrderListAdapter and keeps an order
 * type and a date set by the caller. sendRequest runs the request hook on every call except the
 * first one, then switches on the order type. refreshData leaves the reload to the base class and
 * then scrolls back to the top whenever the adapter already holds rows.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.adapter.OrderListAdapter;
import me.ele.shopcenter.model.OrderListModel;

public class OrderlistWhole extends ComLogicListView<OrderListModel> {
    /**
     * Public int constants 1 to 4; the switch in sendRequest compares orderType against the
     * literal 1, which has the same value as TYPE_ONE.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    /**
     * 0 until setOrderType is called, and 0 falls to the default branch of the switch.
     */
    private int orderType;
    private String date;
    /**
     * Starts true and is cleared on the first sendRequest. It is never set back, so every later
     * call, including those from refreshData, runs the hook.
     */
    private boolean firstRequest = true;

    @Override
    public List extractResponseData(OrderListModel response) {
        return extractList((OrderListModel) response);
    }

    @Override
    public int extractResponseTotalCount(OrderListModel response) {
        return extractTotal((OrderListModel) response);
    }

    public OrderlistWhole(Context context) {
        super(context);
    }

    public OrderlistWhole(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // setSelection(0) is called only when the adapter holds at least one row, since an empty
        // list has no row 0 to select.
        if (getListView().getRefreshableView().getAdapter().getCount() > 0)
            getListView().getRefreshableView().setSelection(0);
    }

    @Override
    public void sendRequest(final int pi, final JsonCallback callback) {
        // the request callback is skipped on the very first request
        if (!firstRequest) {
            if (mRequestCallback != null) {
                mRequestCallback.callback();
            }
        }
        // Cleared after the check rather than before it, so the first call still sees true.
        firstRequest = false;
        switch (orderType) {
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public BaseGroupAdapter getAdapter() {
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

}
