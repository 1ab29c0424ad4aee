// Stand-in for the Taobao APM SDK's app preferences under their shipped short name (Taobao monitor SDK, not served): keeps the values put.
package com.taobao.application.common.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static d_2 b() {
        return INSTANCE;
    }

    /** Puts an int value. */
    public void d(String key, int value) {
        values.put(key, value);
    }
}
