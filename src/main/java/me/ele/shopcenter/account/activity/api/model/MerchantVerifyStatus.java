/*
 * Lists verification states, each with a key string and a Chinese display name.
 */
package me.ele.shopcenter.account.activity.api.model;

public enum MerchantVerifyStatus {
    NOT_VERIFY ("NOT_VERIFY", "未认证"),
    VERIFY_AUDIT ("VERIFY_AUDIT", "认证审核中"),
    VERIFY_SUCCESS ("VERIFY_SUCCESS", "认证成功"),
    VERIFY_FAIL ("VERIFY_FAIL", "认证失败"),
    VERIFY_CANCEL ("VERIFY_CANCEL", "撤销认证");

    /**
     * Every key equals its constant's name, so MerchantVerifyStatus.valueOf("VERIFY_FAIL") finds
     * the constant whose key is VERIFY_FAIL.
     */
    MerchantVerifyStatus(String key, String name) {

        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    private String key;

    private String name;
}
