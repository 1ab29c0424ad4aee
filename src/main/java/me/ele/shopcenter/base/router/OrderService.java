/*
 * ARouter provider contract for order features, resolved through ModuleManager.getOrderService;
 * requestOrderData reports through an OkHttp Callback rather than the project's ResponseCallback.
 */
package me.ele.shopcenter.base.router;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import okhttp3.Callback;

public interface OrderService extends IProvider {
    void updateOrderStatus(long orderPrefix, long bid, int status);

    void requestOrderData(String bid, String token, boolean isManualRefresh, Callback callback);

    Intent getOrderHomeIntent();

    Intent getOrderDetailIntent();

    void openOrderDetail(String bid);

    void setOrderLoading(boolean isLoading);

    void refreshOrderList();

    void clearOrderState();

    void restoreOrderState(Bundle bid);

    boolean isOrderPageVisible();
}
