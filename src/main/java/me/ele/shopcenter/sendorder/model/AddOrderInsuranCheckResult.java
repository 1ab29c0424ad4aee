/*
 * Carries a single order number string behind a getter and a setter. Each first asks
 * InstrumentAPI.support about its own key and, when that key is supported, routes the call through
 * surgeon$dispatch instead of touching the field.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AddOrderInsuranCheckResult {
    private static transient ISurgeon $surgeonFlag;
    public String insure_busi_order_no;

    public String getInsure_busi_order_no() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.insure_busi_order_no;
    }

    public void setInsure_busi_order_no(String insure_busi_order_no) {
        ISurgeon surgeon = $surgeonFlag;
        // When the call is dispatched, the method returns before the assignment, so the field
        // keeps its old value.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, insure_busi_order_no});
            return;
        }
        this.insure_busi_order_no = insure_busi_order_no;
    }
}
