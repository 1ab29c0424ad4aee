package com.baidu.waimai.logisticslib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    /**
     * A single shared instance; Gson can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * json String 转bean
     *
     * @param json
     * @param type
     *            Type type = new TypeToken<AddressBean>() {
     *            }.getType();
     * @return
     */
    public static Object fromJson(String json, Type type) {
        Object result = null;
        // Parse errors are printed and return null. A null or empty json also returns null.
        try {
            result = GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /** The same for a class: the bean, or null. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return clazz.cast(fromJson(json, (Type) clazz));
    }

    /**
     * 将javabean对象转换成Json字符串
     * @param bean
     * @return
     */
    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }
}
