// Stand-in for the Alibaba analytics core entry (not served by a registry): the tracker's own values by name.
package com.alibaba.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsMgr {

    /** Debug mode of the analytics core: tracking errors are rethrown. Off. */
    public static boolean s = false;
    /** The analytics core has been started. */
    public static boolean h = false;

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    /** The value the core keeps under this name, or null. */
    public static String K(String key) {
        return key == null ? null : VALUES.get(key);
    }

    public static void setValue(String key, String value) {
        if (key != null && value != null) {
            VALUES.put(key, value);
        }
    }
}
