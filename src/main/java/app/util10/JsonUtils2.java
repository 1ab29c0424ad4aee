/*
 * Wraps one shared Gson instance. toJson turns a null object into an empty string, and each parse
 * method returns null for a null json string without calling Gson.
 */
package app.util10;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils2 {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object obj) {
        return null == obj ? "" : gson.toJson(obj);
    }

    public static Object fromJsonType(String json, Type typeOfT) {
        return null == json ? null : gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return null == json ? null : gson.<T>fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return null == json ? null : gson.fromJson(json, cls);
    }
}
