/*
 * Supplies a fastjson bean deserializer that builds a Padding from an already-parsed map, passing
 * left, top, right and bottom to the setters as primitive ints. Unlike MarginDeserializer, it has
 * no special case for "auto", so converting each value is left to MapValueUtils.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.model.Padding;

/**
 * 自定义 ObleVel Padding 的反序列化
 *
 * @see Padding
 */

public class PaddingDeserializer extends JavaBeanDeserializer {
    public PaddingDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Padding padding = new Padding();
        padding.setLeft(MapValueUtils.getValue(json, "left", Integer.TYPE));
        padding.setTop(MapValueUtils.getValue(json, "top", Integer.TYPE));
        padding.setRight(MapValueUtils.getValue(json, "right", Integer.TYPE));
        padding.setBottom(MapValueUtils.getValue(json, "bottom", Integer.TYPE));
        return padding;
    }
}
