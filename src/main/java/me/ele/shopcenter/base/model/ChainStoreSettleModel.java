/*
 * Maps integer settlement codes to two modes, real-time (1) and billing-period (2), through a
 * static HashMap filled once when the enum class initializes.
 */
package me.ele.shopcenter.base.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 连锁门店结算方式
 */
public enum ChainStoreSettleModel {

    SHISHI(1, "实时结算"),//实时结算
    ZHANGQI(2, "账期结算");//账期结算

    private int key;
    private String name;
    private static final Map<Integer, ChainStoreSettleModel> LOOKUP = new HashMap<>();

    ChainStoreSettleModel(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public static ChainStoreSettleModel getByValue(Integer type) {
        return LOOKUP.get(type);
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text. For example, "2"
     * gives ZHANGQI, and an unknown code such as "3" gives null.
     */
    public static ChainStoreSettleModel getByValue(String type) {
        return LOOKUP.get(Integer.valueOf(type));
    }

    static {
        for (ChainStoreSettleModel mode : ChainStoreSettleModel.values()) {
            LOOKUP.put(mode.getKey(), mode);
        }
    }
}
