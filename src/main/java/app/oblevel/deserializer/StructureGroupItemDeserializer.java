/*
 * Supplies a fastjson bean deserializer that builds a StructureGroupItem from an already-parsed
 * map. The plain string keys code, templateId and type are read with getValue. The nested meta,
 * bizDefine and children entries go through getField, which is given the owning class and the
 * parser config for their conversion.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.protocol.impl.transformerV1.Meta;
import me.ele.android.oblevel.protocol.impl.transformerV1.StructureGroupItem;

/**
 * 自定义 ObleVel StructureGroupItem 的反序列化
 *
 * @see StructureGroupItem
 */
public class StructureGroupItemDeserializer extends JavaBeanDeserializer {
    public StructureGroupItemDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        StructureGroupItem groupItem = new StructureGroupItem();
        groupItem.code = MapValueUtils.getValue(json, "code", String.class);
        groupItem.templateId = MapValueUtils.getValue(json, "templateId", String.class);
        groupItem.type = MapValueUtils.getValue(json, "type", String.class);

        groupItem.meta = (Meta) MapValueUtils.getField(StructureGroupItem.class, json, config, "meta");
        groupItem.bizDefine = (Map) MapValueUtils.getField(StructureGroupItem.class, json, config, "bizDefine");
        // children comes back as a raw List and its element types are not checked here, so callers
        // that cast its elements depend on how getField converted them.
        groupItem.children = (List) MapValueUtils.getField(StructureGroupItem.class, json, config, "children");

        return groupItem;
    }

}
