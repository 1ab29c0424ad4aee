/*
 * Wraps a JSONObject that may be null and reads typed values with caller defaults. When it wraps
 * null, every getter returns the default, so EMPTY acts as a config with no keys. getConfig reads
 * nested sections, such as one SDK's part of the SDK data.
 */
package me.ele.configmanager;

import org.json.JSONObject;

public class OnlineConfig {
    public static final OnlineConfig EMPTY = new OnlineConfig(null);

    JSONObject jsonObject;

    OnlineConfig(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return jsonObject != null ? jsonObject.optBoolean(key, defValue) : defValue;
    }

    public OnlineConfig getConfig(String appId) {
        // A missing or non-object entry gives a new wrapper around null, which behaves like EMPTY.
        return jsonObject != null ? new OnlineConfig(jsonObject.optJSONObject(appId)) : EMPTY;
    }

    public double getDouble(String key, double defValue) {
        return jsonObject != null ? jsonObject.optDouble(key, defValue) : defValue;
    }

    public int getInt(String key, int defValue) {
        return jsonObject != null ? jsonObject.optInt(key, defValue) : defValue;
    }

    public JSONObject getJsonObject() {
        // Returns the wrapped object itself, or null for EMPTY.
        return jsonObject;
    }

    public long getLong(String key, long defValue) {
        return jsonObject != null ? jsonObject.optLong(key, defValue) : defValue;
    }

    public String getString(String key, String defValue) {
        return jsonObject != null ? jsonObject.optString(key, defValue) : defValue;
    }

    @Override
    public String toString() {
        return "OnlineConfig{" +
                "jsonObject=" + jsonObject +
                '}';
    }
}
