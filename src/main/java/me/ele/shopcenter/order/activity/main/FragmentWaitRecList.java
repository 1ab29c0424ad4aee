/*
 * Shows the orders still being assigned, with rows from WaitRecListItemFactory. An order action
 * re-queries that single order and passes the first result to updateOrder. Item-factory data
 * changes redraw the whole adapter.
 */
package me.ele.shopcenter.order.activity.main;

import android.support.annotation.NonNull;

import api.OrderRequests;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

public class FragmentWaitRecList extends BaseMainTabFragment {
    public static FragmentWaitRecList newInstance() {
        return new FragmentWaitRecList();
    }

    @Override
    public String getTabKey() {
        return "waitreceive";
    }

    @Override
    public String getTitle() {
        return "分配中";
    }

    @Override
    public void onLoadError(String message) {

    }

    @Override
    public void onOrderAction(String orderId) {
        OrderRequests.queryOrdersByType("all", "1", "20", orderId, new ResponseCallback<PTOrderListModel>() {
            @Override
            public void onSuccess(PTOrderListModel ptOrderListModel) {
                super.onSuccess(ptOrderListModel);
                if (ptOrderListModel != null && ptOrderListModel.getList() != null && ptOrderListModel.getList().size() > 0) {
                    PTOrderListModel.PTOrder o = (PTOrderListModel.PTOrder) ptOrderListModel.getList().get(0);
                    updateOrder(o);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    @NonNull
    public ItemFactory createItemFactory() {
        return new WaitRecListItemFactory(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        itemFactory.setOnDataChangedListener(new ItemFactory.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
