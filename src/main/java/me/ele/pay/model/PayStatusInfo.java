/*
 * Reports a payment's status, its order ID and two untyped maps of extras and params.
 */
package me.ele.pay.model;

import java.util.Map;

public interface PayStatusInfo {
    IPayInfo.PayStatus getPayStatus();

    Map getExtras();

    String getOrderId();

    Map getParams();
}
