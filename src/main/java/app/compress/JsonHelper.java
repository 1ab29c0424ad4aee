package app.compress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * Parses packed log text into the generic type a TypeReference names.
 */
public class JsonHelper {

    public static <T> T parse(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }
}
