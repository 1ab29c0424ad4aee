/*
 * Supplies a fastjson bean deserializer that builds a PageLayoutModel from an already-parsed map
 * through its setters. The padding entry is converted with the caller's parser config, so whatever
 * deserializer that config holds for Padding applies.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.model.Padding;
import me.ele.android.oblevel.model.PageLayoutModel;

/**
 * 自定义 ObleVel Layout 的反序列化
 *
 * @see PageLayoutModel
 */
public class PageLayoutDeserializer extends JavaBeanDeserializer {
    public PageLayoutDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The empty model comes from the base class's own instance creation, called with no parser
        // and the model class, not from a direct constructor call.
        final PageLayoutModel layoutModel = (PageLayoutModel) createInstance(null, PageLayoutModel.class);
        layoutModel.setLayoutType(MapValueUtils.getValue(json, "layoutType", String.class));
        // columnCount, rowMargin and columnMargin are requested as primitive ints, while
        // layoutType stays a string.
        layoutModel.setColumnCount(MapValueUtils.getValue(json, "columnCount", Integer.TYPE));
        layoutModel.setRowMargin(MapValueUtils.getValue(json, "rowMargin", Integer.TYPE));
        layoutModel.setColumnMargin(MapValueUtils.getValue(json, "columnMargin", Integer.TYPE));
        layoutModel.setPadding((Padding) MapValueUtils.castValue(json, "padding", Padding.class, config));
        return layoutModel;
    }

}
