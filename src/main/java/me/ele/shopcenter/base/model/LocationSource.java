/*
 * Maps numeric location source codes to constants carrying a code name and a display name. A
 * static block fills LOOKUP from every constant by key, so declaration order does not matter;
 * GAODE is listed with key 3 before BAIDU with key 2.
 */
package me.ele.shopcenter.base.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LocationSource {
    WEIZHI(0, "WEIZHI", "未知来源"),
    TENGXUN(1, "TENGXUN", "腾讯"),
    GAODE(3, "GAODE", "高德"),
    BAIDU(2, "BAIDU", "百度");

    private static final Map<Integer, LocationSource> LOOKUP = new HashMap<>();

    static {
        for (LocationSource s : EnumSet.allOf(LocationSource.class))
            LOOKUP.put(s.getKey(), s);
    }

    public static LocationSource getByValue(Integer key) {
        // Returns null for an unknown or null code.
        return LOOKUP.get(key);
    }

    public static LocationSource getByValue(String key) {
        // Integer.valueOf throws NumberFormatException on null or non-numeric text.
        return LOOKUP.get(Integer.valueOf(key));
    }

    public static LocationSource getByValueWithDefault(Integer key){
        // Falls back to WEIZHI when the code is unknown or null. For example, 2 gives BAIDU, while
        // 5 and null both give WEIZHI.
        return LOOKUP.get(key) == null ? WEIZHI : LOOKUP.get(key);
    }

    /**
     * 状态代码
     */
    private int key;

    /**
     * 状态名称
     */
    private String name;

    private String displayName;

    LocationSource(int key, String name, String displayName) {
        this.key = key;
        this.name = name;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
