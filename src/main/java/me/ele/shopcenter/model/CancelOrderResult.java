/*
 * Wraps one cancellation fee number, which getRealCancelOrderFee exposes and only code outside the
 * class fills.
 */
package me.ele.shopcenter.model;

public class CancelOrderResult {

    private int cancelOrderFee;

    public int getRealCancelOrderFee() {
        return cancelOrderFee;
    }

}
