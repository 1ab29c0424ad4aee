package com.baidu.lbs.waimai.antispam.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.util.List;

import org.json.JSONObject;

/**
 * Small checks and JSON reads of the BD libraries.
 */
public final class Utils {
    private Utils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The bytes as Base64 text on one line; null for null. */
    public static String base64Enc(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Dec(String text) throws Exception {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The field's text, or "" when the object lacks it. */
    public static String getValue(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }
}
