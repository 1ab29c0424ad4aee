/*
 * Supplies a fastjson bean deserializer that builds a BizDataPO field by field from an
 * already-parsed key/value map, replacing the base class's generic bean creation. The meta entry
 * is converted through the given parser config, so any deserializer registered there for Meta
 * applies. The other sections are converted to JSONObject trees.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.protocol.impl.transformerV1.BizDataPO;
import me.ele.android.oblevel.protocol.impl.transformerV1.Meta;

/**
 * 自定义 ObleVel BizDataPO 反序列化
 *
 * @see BizDataPO
 */
public class BizDataDeserializer extends JavaBeanDeserializer {

    /**
     * The config, class and type go straight to the base class, which needs them for its own
     * setup.
     */
    public BizDataDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        BizDataPO bizData = new BizDataPO();
        bizData.meta = (Meta) MapValueUtils.castValue(json, "meta", Meta.class, config);
        bizData.fields = (JSONObject) MapValueUtils.castValue(json, "fields", JSONObject.class, config);
        bizData.props = (JSONObject) MapValueUtils.castValue(json, "props", JSONObject.class, config);
        // The JSON key extendBlock fills the field extendBlockPO, while every other key matches
        // its field name.
        bizData.extendBlockPO = (JSONObject) MapValueUtils.castValue(json, "extendBlock", JSONObject.class, config);
        bizData.customized = (JSONObject) MapValueUtils.castValue(json, "customized", JSONObject.class, config);
        bizData.error = (JSONObject) MapValueUtils.castValue(json, "error", JSONObject.class, config);
        bizData.userTracks = (JSONObject) MapValueUtils.castValue(json, "userTracks", JSONObject.class, config);
        return bizData;
    }

}
