/*
 * Looks up drawable ids by name; unknown names throw NullPointerException on unboxing.
 */
package org.chromium.base;

import java.util.Map;

public abstract class UcDrawableIds {
    private static Map drawableIds = new UcDrawableIdMap();

    public static int getDrawableId(String name) {
        return ((Integer) drawableIds.get(name)).intValue();
    }
}
