/*
 * Maps numeric settlement-style codes to constants through a static HashMap that is filled once
 * when the enum class loads. Lookups accept an Integer or a numeric String. WEIZHI (0) serves as
 * the fallback when a caller wants a non-null result.
 */
package me.ele.shopcenter.account.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算方式
 */
public enum SettleStyleEnum {
    // 结算方式
    WEIZHI(0, "未知结算方式"), // 未知

    CURRENT_SETTLE_STYLE(1,"实时结算"),
    TIME_SETTLE_STYLE(2,"账期结算");


    // lookup table
    private static final Map<Integer, SettleStyleEnum> lookup = new HashMap<Integer, SettleStyleEnum>();
    // populate the lookup table on loading time

    static {
        // Keys come from getKey, so each constant needs a distinct key; a duplicate would
        // overwrite the earlier entry.
        for (SettleStyleEnum env : SettleStyleEnum.values()) {
            lookup.put(env.getKey(), env);
        }
    }

    private int key;
    private String name;

    SettleStyleEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Returns null for any key with no constant, including null.
     */
    public static SettleStyleEnum getByValue(Integer key) {
        return lookup.get(key);
    }

    /**
     * Integer.valueOf throws NumberFormatException on non-numeric or null text; "2" resolves to
     * TIME_SETTLE_STYLE.
     */
    public static SettleStyleEnum getByValue(String key) {
        return lookup.get(Integer.valueOf(key));
    }

    /**
     * Unknown or null keys fall back to WEIZHI; for example, key 5 has no entry, so WEIZHI is
     * returned.
     */
    public static SettleStyleEnum getByValueWithDefault(Integer key) {
        return lookup.get(key) == null ? WEIZHI : lookup.get(key);
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
