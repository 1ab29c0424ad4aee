package com.baidu.lbs.waimai.antispam.utils;

import java.util.List;

import org.json.JSONObject;

/**
 * Small checks and JSON reads of the BD libraries.
 */
public final class Utils {
    private Utils() {
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The field's text, or "" when the object lacks it. */
    public static String getValue(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }
}
