/*
 * Enumerates merchant modify-audit states with a code and a display label. A static HashMap built
 * at class load resolves codes for both getByValue overloads, and the static checks compare raw
 * ints against codes 10 and 30.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.HashMap;
import java.util.Map;

public enum MerchantModifyStatus {

    NO_OPERATE(0, ""),   //无操作
    MERCHANT_MODIFY_WAITING_AUDIT(10, "资料修改审核中"),  //商家申请修改资料，审核中
    /**
     * Listed before 20 out of numeric order; lookups use key, not position.
     */
    BD_MODIFY_WAITING_AUDIT(40, ""),   //BD修改商家信息, 待审核
    AUDIT_PASS(20, "审核通过"),   //审核通过
    AUDIT_REJECT(30, "资料修改被驳回");  //审核驳回

    private int key;
    private String name;

    private MerchantModifyStatus(int key, String name) {
        this.key = key;
        this.name = name;
    }

    private static final Map<Integer, MerchantModifyStatus> LOOKUP = new HashMap<Integer, MerchantModifyStatus>();

    static {
        MerchantModifyStatus[] values = values();
        for (MerchantModifyStatus s : values) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    public static MerchantModifyStatus getByValue(Integer key) {
        // Returns null for an unknown code or a null key.
        return LOOKUP.get(key);
    }

    public static MerchantModifyStatus getByValue(String key) {
        // Throws NumberFormatException for a null or non-numeric string instead of returning null.
        return LOOKUP.get(Integer.valueOf(key));
    }

    public static boolean isFailedOrVerifying(int modifyStatus) {
        // True for 10 or 30; for example 20 gives false.
        return MERCHANT_MODIFY_WAITING_AUDIT.getKey() == modifyStatus || AUDIT_REJECT.getKey() == modifyStatus;
    }

    public static boolean isModifyingStatus(int modifyStatus) {
        return MERCHANT_MODIFY_WAITING_AUDIT.getKey() == modifyStatus;
    }

    public int getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }
}
