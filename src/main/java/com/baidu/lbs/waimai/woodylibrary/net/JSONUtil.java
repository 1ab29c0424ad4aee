/*
 * Pulls a single value out of a JSON object string as text, so callers get a plain string back
 * whether the key holds a string, number or nested object.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtil {

    private JSONUtil() {

    }

    /**
     * 从json串中取出对应Key的值
     * 
     * @param jsonString json字符串
     * @param key json的key
     * @return key对应的值，若不存在则返回空
     */
    public static String extractValue(String jsonString, String key) {
        // The empty string is returned for null arguments, text that does not parse as a JSON
        // object, or a missing key. For example, {"a":1} with key "a" gives "1", and a JSON null
        // gives "null".
        String result = "";
        if (jsonString == null || key == null) {
            return result;
        }
        JSONObject systemJson;
        try {
            systemJson = new JSONObject(jsonString);
            Object resultObj = systemJson.opt(key);
            if (resultObj != null) {
                result = resultObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
