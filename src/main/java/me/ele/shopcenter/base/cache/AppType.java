/*
 * Maps each constant to an integer key and resolves keys back to constants through a static map
 * filled once at class load; unknown or null keys yield null.
 */
package me.ele.shopcenter.base.cache;

import java.util.HashMap;
import java.util.Map;

public enum AppType {

    MERCHANT(1),
    PERSON(2),
    BAOZHU(3);
    private static final Map<Integer, AppType> LOOKUP = new HashMap<Integer, AppType>();


    private int key;

    private AppType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static AppType getByKey(Integer key) {
        return LOOKUP.get(key);
    }

    static {
        for (AppType appType : values()) {
            LOOKUP.put(appType.key, appType);
        }
    }
}
