package services;

import android.content.Intent;

/**
 * The order module as a service (app.order2.OrderNavigatorImpl in the route table's service map):
 * the order pages and the main page's intent.
 */
public interface OrderService {

    void openOrderDetail(String orderId);

    Intent buildOrderDetailIntent(String orderId, boolean mergerOrder);

    void openMyOrders();

    Intent getMainActivityIntent();

    void openHomePage(boolean needBindPush);

    void sendRequest(String appId, String merchantId, boolean mock, okhttp3.Callback callback);
}
