/*
 * Carries meta flags for a module or component, bound by fastjson from the keys named in each
 * JSONField. The JSON key "requireNewTemplate" fills isRequireNewTemplate, and scrollMode is
 * parsed into its own ScrollMode object.
 */
package me.ele.android.oblevel.protocol.impl.transformerV1;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Description: 模块级/组件级meta标志
 */

public class Meta implements Serializable {

    @JSONField(name = "hasMore")
    public boolean hasMore;

    /**
     * 降级策略
     */
    @JSONField(name = "downgradeStrategy")
    public String downgradeStrategy;

    @JSONField(name = "downloadStrategy")
    public String downloadStrategy;

    /**
     * Kept as a string rather than a number, and left at "-1" when the JSON has no columnSize key,
     * because the initializer value stays in place.
     */
    @JSONField(name = "columnSize")
    public String columnSize = "-1";

    /**
     * 高度控制
     */
    @JSONField(name = "height")
    public String height;

    /**
     * 是否为强制横屏组件
     */
    @JSONField(name = "horizontalFullScreen")
    public boolean horizontalFullScreen;

    @JSONField(name = "moduleName")
    public String moduleName;

    @JSONField(name = "popupName")
    public String popupName;

    @JSONField(name = "position")
    public String position;

    @JSONField(name = "requireNewTemplate")
    public boolean isRequireNewTemplate;

    @JSONField(name = "scrollMode")
    public ScrollMode scrollMode;

    @JSONField(name = "uniqueIdKey")
    public String uniqueIdKey;

}
