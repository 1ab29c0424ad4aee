/*
 * Enumerates the modify-audit states of a store, each an int code and a display label. A static
 * HashMap, filled once when the enum class loads, maps codes back to constants. The two getByValue
 * overloads look up by Integer or by numeric string. The static checks compare a raw int against
 * codes 10 and 30.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.HashMap;
import java.util.Map;

public enum ChainstoreModifyStatus {
    NO_OPERATE(0, ""),   //无操作
    MERCHANT_MODIFY_WAITING_AUDIT(10, "认证中"),  //商家申请修改资料，审核中
    /**
     * Declared out of code order (40 before 20); lookups go by key, so the order only affects
     * values() and ordinal().
     */
    BD_MODIFY_WAITING_AUDIT(40, ""),   //BD修改商家信息, 待审核
    AUDIT_PASS(20, "审核通过"),   //审核通过
    AUDIT_REJECT(30, "审核驳回");  //审核驳回

    private int key;
    private String name;

    private ChainstoreModifyStatus(int key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Initialized before the static block below fills it, because static initializers run in text
     * order.
     */
    private static final Map<Integer, ChainstoreModifyStatus> LOOKUP = new HashMap<Integer, ChainstoreModifyStatus>();

    static {
        ChainstoreModifyStatus[] values = values();
        for (ChainstoreModifyStatus s : values) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    public static ChainstoreModifyStatus getByValue(Integer key) {
        // Returns null for an unknown code such as 99, and for a null key.
        return LOOKUP.get(key);
    }

    public static ChainstoreModifyStatus getByValue(String key) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string: "10"
        // gives MERCHANT_MODIFY_WAITING_AUDIT, but "abc" throws.
        return LOOKUP.get(Integer.valueOf(key));
    }

    public static boolean isFailedOrVerifying(int modifyStatus) {
        // True only for 10 or 30; for example 20 or 40 gives false.
        return MERCHANT_MODIFY_WAITING_AUDIT.getKey() == modifyStatus || AUDIT_REJECT.getKey() == modifyStatus;
    }

    public static boolean isVerifyingStatus(int modifyStatus) {
        return MERCHANT_MODIFY_WAITING_AUDIT.getKey() == modifyStatus;
    }

    public int getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }
}
