package app.compress;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * Parses packed log text into the generic type a TypeReference names.
 */
public class JsonHelper {

    public static Object parse(String text, Type type) {
        return JSON.parseObject(text, type);
    }
}
