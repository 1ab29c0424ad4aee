/*
 * Holds two sync time strings, orderSynCtime and orderSynUtime, reachable both as public fields
 * and through the accessors below, which add no logic.
 */
package me.ele.shopcenter.model.oneclick;

public class PTOneClickMeituanDurTimeModel {

    public String orderSynCtime;
    public String orderSynUtime;

    public String getOrderSynCtime() {
        return orderSynCtime;
    }

    public void setOrderSynCtime(String orderSynCtime) {
        this.orderSynCtime = orderSynCtime;
    }

    public String getOrderSynUtime() {
        return orderSynUtime;
    }

    public void setOrderSynUtime(String orderSynUtime) {
        this.orderSynUtime = orderSynUtime;
    }
}
