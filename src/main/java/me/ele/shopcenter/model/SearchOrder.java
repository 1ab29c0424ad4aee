/*
 * Holds one row of an order search result. getGoodSn formats the goods serial for display, and
 * type can be set after loading.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

/**
 * The type Search order.
 */
public class SearchOrder {
    private String orderNo;//订单号
    private String merchantSeq;//订单流水号
    private String orderSource;//订单来源
    /**
     * The raw value is never exposed. Only the formatted form from getGoodSn reaches callers.
     */
    private String goodSn;//为空或为0时不显示
    private long createdAt;

    private String customerName;
    private String customerTel;
    private String customerAddress;

    private int type;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMerchantSeq() {
        return merchantSeq;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getGoodSn() {
        // "12" becomes "#12", while null, "" or "0" become "". The "#" prefix is added only when
        // there is a real serial.
        return TextUtils.isEmpty(goodSn) || TextUtils.equals("0", goodSn) ? "" : "#" + goodSn;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public int getType() {
        return type;
    }

    /**
     * type is the only field with a setter, so it can be changed after the row is loaded.
     */
    public void setType(int type) {
        this.type = type;
    }
}
