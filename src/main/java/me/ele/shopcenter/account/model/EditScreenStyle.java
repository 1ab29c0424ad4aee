/*
 * Names three screen kinds by keys 1000, 1001 and 1003 and rebuilds a constant from its key or
 * decimal text via a static map; 1002 or any other unknown key gives null, and unparsable text
 * throws NumberFormatException.
 */
package me.ele.shopcenter.account.model;

import java.util.HashMap;
import java.util.Map;

public enum EditScreenStyle {
    TEXT(1000), PHOTO(1001), SETTLE(1003);

    private static final Map<Integer, EditScreenStyle> LOOKUP = new HashMap<>();

    static {
        for (EditScreenStyle t : EditScreenStyle.values()) {
            LOOKUP.put(t.getKey(), t);
        }
    }

    private int key;

    EditScreenStyle(int key) {
        this.key = key;
    }

    public static EditScreenStyle getByValue(Integer n) {
        return LOOKUP.get(n);
    }

    public static EditScreenStyle getByValue(String n) {
        return LOOKUP.get(Integer.valueOf(n));
    }

    public int getKey() {
        return key;
    }
}
