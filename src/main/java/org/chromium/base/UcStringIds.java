/*
 * Looks up string ids by name; unknown names throw NullPointerException on unboxing.
 */
package org.chromium.base;

import java.util.Map;

public abstract class UcStringIds {
    private static Map stringIds = new UcStringIdMap();

    public static int getStringId(String name) {
        return ((Integer) stringIds.get(name)).intValue();
    }
}
