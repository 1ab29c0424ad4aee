/*
 * Enumerates merchant verification states with codes 0 to 40 and display labels, resolved back
 * from codes through a HashMap filled when the class loads.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.HashMap;
import java.util.Map;

public enum MerchantStatus {

    /**
     * Code 0 is a real state here, so an unset primitive int status maps to UNVERIFIED.
     */
    UNVERIFIED(0, "未认证"),   //未认证
    WAITING_AUDIT(10, "认证审核中"),   //待审核
    VERIFIED(20, "商户已认证"),   //已认证
    AUDIT_REJECT(30, "认证失败"),   //审核驳回
    BLOCKED(40, "商户冻结中");  //商户冻结中

    private int key;
    private String name;

    private MerchantStatus(int key, String name) {
        this.key = key;
        this.name = name;
    }

    private static final Map<Integer, MerchantStatus> LOOKUP = new HashMap<Integer, MerchantStatus>();

    static {
        MerchantStatus[] values = values();
        for (MerchantStatus s : values) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    public static MerchantStatus getByValue(Integer key) {
        // Returns null for a code not listed, such as 50, or for a null key.
        return LOOKUP.get(key);
    }

    public static MerchantStatus getByValue(String key) {
        // Parses the string first, so "20" gives VERIFIED and a non-numeric string throws
        // NumberFormatException.
        return LOOKUP.get(Integer.valueOf(key));
    }

    public static boolean isRejectStatus(int status) {
        // Only 30 counts as rejected; isRightStatus below accepts only 20.
        return AUDIT_REJECT.getKey() == status;
    }

    public static boolean isRightStatus(int status) {
        return VERIFIED.getKey() == status;
    }

    public int getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }
}
