/*
 * Static helpers for reading tracking data: decoding URL query strings into maps, looking up
 * values by plain or dotted keys in nested maps and in TrackEvent fields, shortening spm strings
 * to their first two segments, and parsing regexes and floats with null instead of an exception on
 * some bad input. Lookups return null when a key, map or path segment is absent or when a path
 * runs into a non-map value. getPropertyValue builds on getDeepProperty by falling back to a
 * nested "properties" map. The lookup and spm helpers log their key and result through
 * android.util.Log.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class RequestTracker {
    /**
     * 解析query参数（将URL encode的字符串解析为参数对的形式）
     */

    public static Map<String, String> parseQueryString(String s) {
        // Splits on '&' and then each part on its first '=' only, so "a=b=c" yields key "a" with
        // value "b=c". A part without '=', such as "flag", is dropped, and a repeated key keeps
        // its last value. Null or empty input gives an empty map.
        Log.d("wm.Utils", "fromQueryString: queryString length=" + (s != null ? s.length() : 0));
        Map<String, String> result = new HashMap<>();
        if (s != null && !s.isEmpty()){
            String[] parts = s.split("&");
            for (String p : parts) {
                String[] kv = p.split("=", 2);
                if (kv.length == 2) {
                    try {
                        String k = URLDecoder.decode(kv[0], "UTF-8");
                        String v = URLDecoder.decode(kv[1], "UTF-8");
                        result.put(k, v);
                    } catch (UnsupportedEncodingException ignored) {
                    }
                }
            }
        }
        Log.d("wm.Utils", "fromQueryString: result size=" + result.size());
        return result;
    }

    /**
     * A key starting with "properties" is resolved from the top level only. Any other key is tried
     * at the top level first. If that gives null and data is a map, the lookup is retried inside
     * its "properties" entry, so "keyId" on {properties:{keyId:1}} returns 1.
     */
    public static Object getPropertyValue(Object data, String key) {
        if (key != null && key.startsWith("properties")) {
            return getDeepProperty(data, key);
        }
        Object direct = getDeepProperty(data, key);
        if (direct == null && data instanceof Map) {
            Object nested = ((Map<?, ?>) data).get("properties");
            direct = nested != null ? getDeepProperty(nested, key) : null;
        }
        return direct;
    }

    /** 支持点号和子对象，如 properties.keyId */
    @SuppressWarnings({"unchecked"})
    public static Object getDeepProperty(Object data, String key) {
        // A dotted key walks one map level per segment, so "properties.keyId" reads
        // data.get("properties").get("keyId"). A missing segment leaves null, and the next step
        // then returns null, as it does for any non-map on the way. A key without dots is a single
        // map lookup.
        Log.d("wm.Utils", "getDeepProperty: key=" + key);
        if (key == null || data == null) return null;
        if (key.contains(".")) {
            String[] parts = key.split("\\.");
            Object current = data;
            for (String p : parts) {
                if (current instanceof Map) {
                    current = ((Map<?, ?>) current).get(p);
                } else {
                    Log.d("wm.Utils", "getDeepProperty: current is not Map, returning null");
                    return null;
                }
            }
            Log.d("wm.Utils", "getDeepProperty: found value=" + current);
            return current;
        }
        if (data instanceof Map) {
            Object v = ((Map<?, ?>) data).get(key);
            Log.d("wm.Utils", "getDeepProperty: found value=" + v);
            return v;
        }
        Log.d("wm.Utils", "getDeepProperty: data is not Map, returning null");
        return null;
    }

    /**
     * The five named keys return TrackEvent fields and take precedence over properties. Any other
     * key is read from properties, then from the nested "gokeyProperties" map. A null value at
     * either step is treated as absent, so a key mapped to null in properties still falls through
     * to gokeyProperties.
     */
    @SuppressWarnings({"unchecked"})
    public static Object getEventProperty(TrackEvent event, String key) {
        Log.d("wm.Utils", "getProperty: key=" + key);
        if (event == null || key == null) return null;
        if ("eventId".equals(key)) return event.eventId;
        if ("uefBiz".equals(key)) return event.uefBiz;
        if ("uefPhase".equals(key)) return event.uefPhase;
        if ("arg1".equals(key)) return event.arg1;
        if ("spm".equals(key)) return event.spm;
        if (event.properties != null) {
            Object v = event.properties.get(key);
            if (v != null) {
                Log.d("wm.Utils", "getProperty: found in properties, value=" + v);
                return v;
            }
            Object gp = event.properties.get("gokeyProperties");
            if (gp instanceof Map) {
                Object vv = ((Map<?, ?>) gp).get(key);
                if (vv != null) {
                    Log.d("wm.Utils", "getProperty: found in gokeyProperties, value=" + vv);
                    return vv;
                }
            }
        }
        Log.d("wm.Utils", "getProperty: not found, returning null");
        return null;
    }

    /**
     * Keeps the first two dot-separated segments, so "a.b.c.d" becomes "a.b". A value with a
     * single segment, or an empty value, gives null.
     */
    public static String sliceSpm(String spm) {
        Log.d("wm.Utils", "spmSlice: spm=" + spm);
        if (spm == null || spm.isEmpty()) {
            Log.d("wm.Utils", "spmSlice: returning null");
            return null;
        }
        String[] arr = spm.split("\\.");
        if (arr.length >= 2) {
            String result = arr[0] + "." + arr[1];
            Log.d("wm.Utils", "spmSlice: result=" + result);
            return result;
        }
        Log.d("wm.Utils", "spmSlice: returning null");
        return null;
    }

    /**
     * Any failure, including invalid syntax, is caught and turned into null, so callers must
     * null-check the pattern.
     */
    public static Pattern compilePattern(String s) {
        try {
            return Pattern.compile(s);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null for text that Float.parseFloat rejects, such as "abc", while "1.5" gives 1.5f.
     */
    public static Float parseFloatOrNull(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void logPrimary(String message) {
    }

    public static void logSecondary(String message) {
    }
}
