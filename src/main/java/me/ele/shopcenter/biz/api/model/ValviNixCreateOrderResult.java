/*
 * Holds the reply to an order-creation call as five read-only values bound to snake_case JSON
 * keys. Since there are no setters, Gson fills the fields by reflection. Each getter checks the
 * shared static hook under its own key before returning its field.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 创建自配送订单结果
 */
public class ValviNixCreateOrderResult implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("order_no")
    private String orderNo;

    @SerializedName("toast_msg")
    private String toastMsg;

    @SerializedName("toast_title")
    private String toastTitle;

    @SerializedName("auto_create_flag")
    private boolean autoCreateFlag;


    /**
     * Keys here do not follow field order: orderNo uses "1", createdAt "2", autoCreateFlag "3",
     * toastTitle "4" and toastMsg "5", so a new getter must pick an unused key, such as "6".
     */
    public String getCreatedAt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return createdAt;
    }

    public String getOrderNo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return orderNo;
    }

    public String getToastMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return toastMsg;
    }

    public String getToastTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return toastTitle;
    }

    /**
     * The dispatched value must be a non-null Boolean because it is unboxed; without dispatch, a
     * missing auto_create_flag key leaves false.
     */
    public boolean isAutoCreateFlag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return autoCreateFlag;
    }
}
