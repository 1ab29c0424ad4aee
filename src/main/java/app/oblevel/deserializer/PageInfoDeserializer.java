/*
 * Supplies a fastjson bean deserializer that builds a PageInfoModel from an already-parsed map.
 * Flat values are read with explicit types through getValue. The nested extra, pageLayout and
 * pullToRefresh entries go through getValueWithGlobalConfig, which receives no parser config.
 * Several JSON keys differ from the fields they fill, so renaming either side means updating the
 * mapping here.
 */
package app.oblevel.deserializer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import app.json.map.MapValueUtils;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PullToRefresh;
import me.ele.android.oblevel.protocol.impl.transformerV1.PageInfoModel;

/**
 * 自定义 ObleVel PageInfoModel 的反序列化
 *
 * @see PageInfoModel
 */
public class PageInfoDeserializer extends JavaBeanDeserializer {

    public PageInfoDeserializer(ParserConfig config, Class<?> clazz, Type type) {
        super(config, clazz, type);
    }

    @Override
    public Object createInstance(Map<String, Object> json, ParserConfig config) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        PageInfoModel pageInfoModel = new PageInfoModel();
        pageInfoModel.reload = MapValueUtils.getValue(json, "reload", Boolean.TYPE);
        pageInfoModel.version = MapValueUtils.getValue(json, "version", String.class);
        // pageId is read as a primitive int, while logicPageId is read as a string.
        pageInfoModel.pageId = MapValueUtils.getValue(json, "pageId", Integer.TYPE);
        pageInfoModel.logicPageId = MapValueUtils.getValue(json, "logicPageId", String.class);
        pageInfoModel.sync = MapValueUtils.getValue(json, "sync", Boolean.TYPE);
        pageInfoModel.downloadStrategy = MapValueUtils.getValue(json, "downloadStrategy", String.class);
        // pageCode -> pageName
        pageInfoModel.pageName = MapValueUtils.getValue(json, "pageCode", String.class);
        pageInfoModel.syncTimeout = MapValueUtils.getValue(json, "syncTimeout", Integer.TYPE);
        // The key sceneCode fills sceneName, in the same way that pageCode fills pageName.
        pageInfoModel.sceneName = MapValueUtils.getValue(json, "sceneCode", String.class);
        // Here the key keeps the "is" prefix, unlike the requireNewTemplate key that
        // MetaDeserializer reads.
        pageInfoModel.isRequireNewTemplate = MapValueUtils.getValue(json, "isRequireNewTemplate", Boolean.TYPE);
        pageInfoModel.changePlatformBizId = MapValueUtils.getValue(json, "changePlatformBizId", String.class);
        pageInfoModel.extra = (JSONObject) MapValueUtils.getValueWithGlobalConfig(json, "extra", JSONObject.class);
        // The JSON key is pageLayout but the field is layout. The nested object is converted to a
        // PageLayoutModel.
        pageInfoModel.layout = (PageLayoutModel) MapValueUtils.getValueWithGlobalConfig(json, "pageLayout", PageLayoutModel.class);

        pageInfoModel.pullToRefresh = (PullToRefresh) MapValueUtils.getValueWithGlobalConfig(json, "pullToRefresh", PullToRefresh.class);
        return pageInfoModel;
    }
}
