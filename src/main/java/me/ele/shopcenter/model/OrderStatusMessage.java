/*
 * Reports a change of one order's status from one numeric code to another, and who made the
 * change. The order id is read from the JSON key "orderNo".
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class OrderStatusMessage {


    //代表订单的id
    @SerializedName("orderNo")
    private String orderId;

    private int fromStatus;
    private int currentStatus;
    private int operator;

    public String getOrderId() {
        return orderId;
    }

    public int getFromStatus() {
        return fromStatus;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public int getOperator() {
        return operator;
    }

    /**
     * Operator code 2 is treated as the rider. Every other value, including the default 0, gives
     * false.
     */
    public boolean isOperateByHorseman() {
        return operator == 2;
    }
}
