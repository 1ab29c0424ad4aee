/*
 * Reads typed values out of a loosely typed string-keyed map, such as one parsed by fastjson, and
 * builds ARGB color strings. Each getter returns its default when the map is null or the value
 * cannot be used. The list and map getters also accept a JSON string and parse it with fastjson,
 * so a nested value may arrive either already structured or still serialized. The two-argument
 * overloads pass a null default.
 */
package app.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonHelper {

    // Turns "#RRGGBB" into "#AARRGGBB" using an alpha in [0, 1]; other input is returned unchanged.
    public static String normalizeColor(String color, double alpha) {
        if (color == null || !color.matches("#([A-Fa-f0-9]{6})") || alpha < 0 || alpha > 1) {
            return color;
        }
        // The alpha is scaled to 0–255 and rounded, so 0.5 gives 127.5, rounded to 128, which is
        // hex "80", and "#ff0000" becomes "#80FF0000".
        String alphaStr = Integer.toHexString((int) Math.round(alpha * 255)).toUpperCase();
        // Alphas below about 0.06 yield a single hex digit, for example 0.02 × 255 = 5.1, rounded
        // to 5, which is "5" and is padded to "05" to keep eight digits.
        if (alphaStr.length() == 1) {
            alphaStr = "0" + alphaStr;
        }
        return "#" + alphaStr + color.substring(1).toUpperCase();
    }

    public static List<Object> getList(Map<String, Object> data, String key, List defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Object value = data.get(key);
        if (value instanceof List) {
            //noinspection unchecked
            return (List<Object>) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            if (!TextUtils.isEmpty(text)) {
                try {
                    // A parse failure is only logged, and the method then falls through to the
                    // default.
                    return JSON.parseArray(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static Map<String, Object> getMap(Map<String, Object> data, String key, Map<String, Object> defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Object value = data.get(key);
        if (value instanceof Map) {
            //noinspection unchecked
            return (Map<String, Object>) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            if (!TextUtils.isEmpty(text)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(text);
                    // A null parse result also falls through to the default rather than being
                    // returned.
                    if (jsonObject != null) {
                        return jsonObject;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    public static String getString(Map<String, Object> data, String key, String defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Object value = data.get(key);
        // Non-string values are converted with toString, so a stored number 5 comes back as "5".
        return value == null ? defaultValue : value.toString();
    }

    public static List getList(Map<String, Object> data, String key) {
        return getList(data, key, null);
    }

    public static Map<String, Object> getMap(Map<String, Object> data, String key) {
        return getMap(data, key, null);
    }

    public static String getString(Map<String, Object> data, String key) {
        return getString(data, key, null);
    }

}
