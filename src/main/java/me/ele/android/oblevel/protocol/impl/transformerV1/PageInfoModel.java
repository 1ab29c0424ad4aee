/*
 * Describes a page, read by fastjson, where several JSON keys differ from the field names:
 * "pageCode" fills pageName, "sceneCode" fills sceneName and "pageLayout" fills layout. Unlike
 * Meta, the new-template flag here is read from the key "isRequireNewTemplate".
 */
package me.ele.android.oblevel.protocol.impl.transformerV1;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PullToRefresh;

/**
 * Description: 页面信息
 */

public class PageInfoModel implements Serializable {

    /**
     * Parsed as an int here, while TemplateModel keeps its pageId as a String.
     */
    @JSONField(name = "pageId")
    public int pageId;

    @JSONField(name = "pageCode")
    public String pageName;

    @JSONField(name = "logicPageId")
    public String logicPageId;

    @JSONField(name = "version")
    public String version;

    @JSONField(name = "changePlatformBizId")
    public String changePlatformBizId;

    @JSONField(name = "isRequireNewTemplate")
    public boolean isRequireNewTemplate;

    @JSONField(name = "downloadStrategy")
    public String downloadStrategy;

    @JSONField(name = "pullToRefresh")
    public PullToRefresh pullToRefresh;

    @JSONField(name = "pageLayout")
    public PageLayoutModel layout;

    @JSONField(name = "sceneCode")
    public String sceneName;

    @JSONField(name = "extra")
    public JSONObject extra;

    @JSONField(name = "reload")
    public boolean reload;

    @JSONField(name = "sync")
    public boolean sync;

    /**
     * Left at 0 when the key is absent. The unit of the value is not set by this class.
     */
    @JSONField(name = "syncTimeout")
    public int syncTimeout;
}
