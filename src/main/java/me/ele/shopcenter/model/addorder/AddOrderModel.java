/*
 * Read-only holder of an order id and the payment parameters string for it.
 */
package me.ele.shopcenter.model.addorder;

public class AddOrderModel {

    private String order_id;
    private String pay_params;

    public String getPayParams() {
        return pay_params;
    }

    public String getOrderId() {
        return order_id;
    }
}
