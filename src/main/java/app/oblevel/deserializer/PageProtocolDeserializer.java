/*
 * Supplies a fastjson bean deserializer that builds a PageProtocolPO from an already-parsed map.
 * Unlike the deserializers that use getValue, this one calls getField with the owning class, the
 * map, the parser config and the field name, and passes no explicit target type.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.protocol.impl.transformerV1.PageInfoModel;
import me.ele.android.oblevel.protocol.impl.transformerV1.PageProtocolPO;

/**
 * 自定义 ObleVel PageProtocol 的反序列化
 *
 * @see PageProtocolPO
 */
public class PageProtocolDeserializer extends JavaBeanDeserializer {

    public PageProtocolDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        PageProtocolPO pageProtocol = new PageProtocolPO();
        pageProtocol.template = (Map) MapValueUtils.getField(PageProtocolPO.class, json, config, "template");
        pageProtocol.structure = (Map) MapValueUtils.getField(PageProtocolPO.class, json, config, "structure");
        pageProtocol.data = (Map) MapValueUtils.getField(PageProtocolPO.class, json, config, "data");
        // pageInfo is cast to PageInfoModel, the type that PageInfoDeserializer produces. The
        // other three results are cast to a raw Map.
        pageProtocol.pageInfo = (PageInfoModel) MapValueUtils.getField(PageProtocolPO.class, json, config, "pageInfo");
        return pageProtocol;
    }
}
