/*
 * Supplies a fastjson bean deserializer that fills a Meta from an already-parsed map by reading
 * each known key with an explicit target type. Strings and booleans go through getValue. The
 * nested scrollMode object goes through getValueWithGlobalConfig, which takes no parser config, so
 * the config passed to createInstance is not used here.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.protocol.impl.transformerV1.Meta;
import me.ele.android.oblevel.protocol.impl.transformerV1.ScrollMode;

/**
 * 自定义 ObleVel Meta 的反序列化
 *
 * @see Meta
 */
public class MetaDeserializer extends JavaBeanDeserializer {
    public MetaDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) {
        Meta meta = new Meta();
        meta.position = MapValueUtils.getValue(json, "position", String.class);
        meta.moduleName = MapValueUtils.getValue(json, "moduleName", String.class);
        meta.hasMore = MapValueUtils.getValue(json, "hasMore", Boolean.TYPE);
        meta.popupName = MapValueUtils.getValue(json, "popupName", String.class);
        meta.downloadStrategy = MapValueUtils.getValue(json, "downloadStrategy", String.class);
        meta.downgradeStrategy = MapValueUtils.getValue(json, "downgradeStrategy", String.class);
        // The key read here is requireNewTemplate, while PageInfoDeserializer reads
        // isRequireNewTemplate for its field of the same name.
        meta.isRequireNewTemplate = MapValueUtils.getValue(json, "requireNewTemplate", Boolean.TYPE);
        meta.columnSize = MapValueUtils.getValue(json, "columnSize", String.class);
        meta.scrollMode = (ScrollMode) MapValueUtils.getValueWithGlobalConfig(json, "scrollMode", ScrollMode.class);
        meta.horizontalFullScreen = MapValueUtils.getValue(json, "horizontalFullScreen", Boolean.TYPE);
        meta.uniqueIdKey = MapValueUtils.getValue(json, "uniqueIdKey", String.class);
        // Both height and columnSize are read as strings, not as numbers.
        meta.height = MapValueUtils.getValue(json, "height", String.class);
        return meta;
    }

}
