/*
 * Holds the text, text color, icon and id for a custom page title. It also decides, from
 * callbackType, which of two routes an event on that title takes.
 */
package com.baidu.waimai.logisticslib.web.model;

import android.text.TextUtils;

/**
 * 自定义标题时，标题文案及图片的数据model
 */
public class WebTitleModel {
    /**
     * 标题文案
     */
    private String title;
    /**
     * 标题文案颜色
     */
    private String titleColor;
    /**
     * 图片地址，或图片名字地址如："about.png"
     */
    private String icon;
    /**
     * 图片id
     */
    private String id;
    /**
     * 事件标识符
     */
    private String listener;

    /**
     * 回调类型为，默认回调到callback上，还是到EventHandler上
     */
    public final static String TYPE_CALLBACK = "0";
    public final static String TYPE_LISTENER = "1";
    private String callbackType;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getListener() {
        return listener;
    }

    public String getCallbackType() {
        return callbackType;
    }

    /**
     * True for "0" and also for a null or empty type, so a missing type falls back to the callback
     * route. isUseListener is true only for exactly "1".
     */
    public boolean isUseCallback() {
        return TextUtils.equals(getCallbackType(), TYPE_CALLBACK) || TextUtils.isEmpty(getCallbackType());
    }

    public boolean isUseListener() {
        return TextUtils.equals(getCallbackType(), TYPE_LISTENER);
    }
}
