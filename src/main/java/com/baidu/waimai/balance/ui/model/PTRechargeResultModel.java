package com.baidu.waimai.balance.ui.model;

/** The pay order created for a top-up. */
public class PTRechargeResultModel {
    private String userId;
    private String merchantId;
    private String orderId;
    private String partnerId;
    private String shardingKey;

    public String getUserId() {
        return userId;
    }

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
}
