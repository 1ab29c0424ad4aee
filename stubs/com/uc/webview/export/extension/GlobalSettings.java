// Stand-in for the UC WebView SDK's global switches (UC browser engine, not served): a table of values.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class GlobalSettings {

    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void set(String key, int value) { values.put(key, value); }
    public static synchronized void set(String key, boolean value) { values.put(key, value); }
    public static synchronized void set(String key, String value) { values.put(key, value); }
    public static synchronized Object get(String key) { return values.get(key); }
}
