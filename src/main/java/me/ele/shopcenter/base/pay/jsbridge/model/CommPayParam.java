/*
 * Holds the JSON payload of a web payment request. Gson fills the five string fields by their
 * serialized names, PayApiPlugin reads them through the getters, and any field missing from the
 * JSON stays null.
 */
package me.ele.shopcenter.base.pay.jsbridge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommPayParam implements Serializable {

    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("partnerId")
    private String partnerId;
    @SerializedName("shardingKey")
    private String shardingKey;
    @SerializedName("userId")
    private String userId;


    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getShardingKey() {
        return shardingKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The only setter, so orderId is the one field that can change after parsing.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
