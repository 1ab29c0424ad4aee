/*
 * Serializable pair of strings, a recharge value and pt_from, whose snake_case fields map to
 * camelCase getters and setters, so it can be stored in a Bundle.
 */
package me.ele.shopcenter.web.model;

import java.io.Serializable;

public class RechargeModel implements Serializable {

    private String recharge_value;

    private String pt_from;

    public String getPtFrom() {
        return pt_from;
    }

    public String getRechargeValue() {
        return recharge_value;
    }

    public void setPtFrom(String pt_from) {
        this.pt_from = pt_from;
    }

    public void setRechargeValue(String recharge_value) {
        this.recharge_value = recharge_value;
    }

}
