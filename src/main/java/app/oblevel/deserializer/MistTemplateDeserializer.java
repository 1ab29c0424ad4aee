/*
 * Supplies a fastjson bean deserializer that builds a MistTemplatePO from an already-parsed map,
 * reading each key with an explicit target type. No nested object is converted, so the parser
 * config argument goes unused.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.protocol.impl.transformerV1.MistTemplatePO;

public class MistTemplateDeserializer extends JavaBeanDeserializer {
    public MistTemplateDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        MistTemplatePO mistTemplatePO = new MistTemplatePO();
        mistTemplatePO.type = MapValueUtils.getValue(json, "type", String.class);
        mistTemplatePO.name = MapValueUtils.getValue(json, "name", String.class);
        // int.class requests a primitive int. It is the only numeric key, and the other six keys
        // are read as strings.
        mistTemplatePO.version = MapValueUtils.getValue(json, "version", int.class);
        mistTemplatePO.url = MapValueUtils.getValue(json, "url", String.class);
        mistTemplatePO.md5 = MapValueUtils.getValue(json, "md5", String.class);
        mistTemplatePO.downloadStrategy = MapValueUtils.getValue(json, "downloadStrategy", String.class);
        mistTemplatePO.downgradeStrategy = MapValueUtils.getValue(json, "downgradeStrategy", String.class);
        return mistTemplatePO;
    }
}
