/*
 * Reads a margin object from the parser stream into a Margin. Each of left, right, top and bottom
 * becomes an int, whether the JSON value is a string, a number or missing.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

import me.ele.android.oblevel.model.Margin;
import me.ele.android.oblevel.model.RectOffset;

/**
 * 自定义 ObleVel Margin 的反序列化
 *
 * @see RectOffset
 */

public class MarginDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object o) {
        // Consumes the whole object at the parser position. The requested type argument is
        // ignored: a Margin is always built and returned as T through an unchecked cast.
        JSONObject json = parser.parseObject();

        RectOffset rectOffset = new Margin();
        int left = readIntValue(json, "left");
        int right = readIntValue(json, "right");
        int top = readIntValue(json, "top");
        int bottom = readIntValue(json, "bottom");

        rectOffset.setLeft(left);
        rectOffset.setRight(right);
        rectOffset.setTop(top);
        rectOffset.setBottom(bottom);
        return (T) rectOffset;
    }

    /**
     * Examples: "12" gives 12, "abc" gives 0, 12.7 gives 12 through intValue, a missing key or
     * null gives 0, and "auto" gives the marker value.
     */
    private int readIntValue(Map<String, Object> json, String fieldName) {
        final Object value = json.get(fieldName);
        if (value instanceof String) {
            if ("auto".equals(value)) {
                // "auto" 对应的标记值
                return -100000;
            }
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return 0;
    }
}
