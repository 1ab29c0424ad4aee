/*
 * Maps integer keys to coupon-type constants with display text, and resolves keys through a
 * reverse lookup map that is filled once when the enum class initializes.
 */
package me.ele.shopcenter.sendorder.model;

import java.util.HashMap;
import java.util.Map;

public enum CounpTypeSelectEnum {
    COUPON(1, "优惠券抵扣"),
    ACTIVITY_ORDER(2, "享下单减活动"),

    DEFAULT(10000, "未识别的优惠活动");


    private static final Map<Integer, CounpTypeSelectEnum> LOOKUP = new HashMap<>();

    // 建立反向查找表
    static {
        for (CounpTypeSelectEnum s : CounpTypeSelectEnum.values()) {
            // Keys 1, 2 and 10000 are distinct, so no constant overwrites another in the map.
            LOOKUP.put(s.getKey(), s);
        }
    }

    private int key;
    private String text;

    CounpTypeSelectEnum(int key, String text) {
        this.key = key;
        this.text = text;
    }

    // 反向查找
    public static CounpTypeSelectEnum getByValue(Integer key) {
        // A null key or a key outside the map gives DEFAULT. For example, getByValue(3) finds no
        // entry and returns DEFAULT, text unchanged.
        if (LOOKUP.get(key) == null) {
            return DEFAULT;
        }
        return LOOKUP.get(key);
    }

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
