/*
 * Maps numeric payment style codes to their constants and back. A static block fills LOOKUP from
 * every constant, keyed by its code.
 */
package me.ele.shopcenter.base.model;

import android.text.TextUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EnumPayStyle{

    YUE_PAY(10, "余额支付"),
    THIRD_PAY(20, "第三方支付"),
    YUEJIE_PAY(32, "账期结算"),
    ALIPAY_MIANMI(23, "支付宝免密支付");

    private static final Map<Integer, EnumPayStyle> LOOKUP = new HashMap<>();

    static {
        for (EnumPayStyle s : EnumSet.allOf(EnumPayStyle.class))
            LOOKUP.put(s.getKey(), s);
    }

    public static EnumPayStyle getByValue(Integer key) {
        // Returns null for an unknown code or a null key, since HashMap.get does so.
        return LOOKUP.get(key);
    }

    public static boolean isYueJie(EnumPayStyle style) {
        return style != null && EnumPayStyle.YUEJIE_PAY == style;
    }

    public static EnumPayStyle getByValue(String key) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, so only digit
        // strings reach the lookup.
        return LOOKUP.get(Integer.valueOf(key));
    }

    public static boolean isYueJie(String key) {
        // Compares the text against "32" directly. An empty or null key gives false, and " 32"
        // also gives false because nothing is trimmed.
        return !TextUtils.isEmpty(key) && key.equalsIgnoreCase(EnumPayStyle.YUEJIE_PAY.getKey() + "");
    }

    /**
     * 状态代码
     */
    private int key;

    /**
     * 状态名称
     */
    private String name;

    EnumPayStyle(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
