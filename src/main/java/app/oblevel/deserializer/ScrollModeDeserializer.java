/*
 * Supplies a fastjson bean deserializer that builds a ScrollMode from an already-parsed map.
 * MetaDeserializer requests a ScrollMode when it reads its scrollMode entry.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.protocol.impl.transformerV1.ScrollMode;

public class ScrollModeDeserializer extends JavaBeanDeserializer {
    public ScrollModeDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        ScrollMode scrollMode = new ScrollMode();
        scrollMode.stickyOption = MapValueUtils.getValue(json, "stickyOption", String.class);
        scrollMode.alwaysFixed = MapValueUtils.getValue(json, "alwaysFixed", Boolean.TYPE);
        // androidInnerOffset is the only int. stickyOption is a string, and alwaysFixed and
        // pullback are booleans.
        scrollMode.androidInnerOffset = MapValueUtils.getValue(json, "androidInnerOffset", Integer.TYPE);
        scrollMode.pullback = MapValueUtils.getValue(json, "pullback", Boolean.TYPE);
        return scrollMode;
    }
}
