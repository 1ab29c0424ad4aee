package me.ele.shopcenter.account.model;

import java.io.Serializable;

/**
 * A recharge order created by the server, handed to the payment screen.
 */
public class PTRechargeResultModel implements Serializable {
    private long merchantId;
    private String orderId;
    private long partnerId;
    private String shardingKey;
    private String userId;

    public long getMerchantId() {
        return merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public String getShardingKey() {
        return shardingKey;
    }

    public String getUserId() {
        return userId;
    }
}
