/*
 * Enumerates store audit states (codes 10 to 50 in steps of 10), each with a display label. A
 * static HashMap built at class load maps codes back to constants for the getByValue overloads.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.HashMap;
import java.util.Map;

public enum ChainstoreStatus {
    WAITING_AUDIT(10, "认证中"),   //待审核
    VERIFIED(20, "已上架"),   //已认证
    AUDIT_REJECT(30, "认证失败"),   //审核驳回
    FREEZE(40, "已冻结"),   //门店冻结
    DELETE(50, "已下架");  //门店删除

    private int key;
    private String name;

    private ChainstoreStatus(int key, String name) {
        this.key = key;
        this.name = name;
    }

    private static final Map<Integer, ChainstoreStatus> LOOKUP = new HashMap<Integer, ChainstoreStatus>();

    static {
        ChainstoreStatus[] values = values();
        for (ChainstoreStatus s : values) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    public static ChainstoreStatus getByValue(Integer key) {
        // Returns null when no constant has the code, for example 0 or 60, or when key is null.
        return LOOKUP.get(key);
    }

    public static ChainstoreStatus getByValue(String key) {
        // A non-numeric or null string throws NumberFormatException before any lookup happens.
        return LOOKUP.get(Integer.valueOf(key));
    }

    public static boolean isRightStatus(int status) {
        // Only 20 counts; 10, 30, 40 and 50 all give false.
        return VERIFIED.getKey() == status;
    }

    public int getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }
}
