/*
 * One gold transaction record: an operation type string, an amount, expiry and creation times, and
 * a remark, all read-only. The optType string is meant to be compared with OBTAIN, DEDUCT, REFUND
 * or EXPIRE using equals.
 */
package me.ele.shopcenter.model;

public class Gold {

    public static final String OBTAIN = "OBTAIN"; // 获取
    public static final String DEDUCT = "DEDUCT"; // 消费
    public static final String REFUND = "REFUND"; // 退款
    public static final String EXPIRE = "EXPIRE"; // 过期

    private String optType;
    private int amount;
    private long expireAt;
    private long createdAt;
    private String remark;


    public String getOptType() {
        return optType;
    }

    public int getAmount() {
        return amount;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getRemark() {
        return remark;
    }
}
