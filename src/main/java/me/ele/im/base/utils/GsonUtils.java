package me.ele.im.base.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson singleton() {
        return GSON;
    }
}
