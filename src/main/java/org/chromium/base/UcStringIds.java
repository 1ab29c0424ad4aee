package org.chromium.base;

import java.util.Map;

public abstract class UcStringIds {
    private static Map stringIds = new UcStringIdMap();

    public static int getStringId(String str) {
        // An unknown name gives null from the map, so unboxing throws NullPointerException.
        return ((Integer) stringIds.get(str)).intValue();
    }
}
