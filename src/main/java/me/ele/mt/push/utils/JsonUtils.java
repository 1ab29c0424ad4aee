/*
 * Holds one default Gson instance behind a singleton created on the first getInstance call, so
 * callers share it.
 */
package me.ele.mt.push.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static JsonUtils instance;
    private Gson gson = new Gson();

    public static JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
