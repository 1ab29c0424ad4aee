// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: a table of global switches.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class GlobalSettings {

    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void set(String key, int value) { values.put(key, value); }
    public static synchronized void set(String key, boolean value) { values.put(key, value); }
    public static synchronized void set(String key, String value) { values.put(key, value); }
    public static synchronized Object get(String key) { return values.get(key); }

    public static synchronized String getStringValue(Object key) {
        Object value = values.get(String.valueOf(key));
        return value == null ? null : value.toString();
    }
}
