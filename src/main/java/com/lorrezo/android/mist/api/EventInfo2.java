/*
 * Plain mutable holder for an event's category, method name, target, argument, source and extra
 * JSON parameters, with no behavior of its own.
 */
package com.lorrezo.android.mist.api;

import com.alibaba.fastjson.JSONObject;

public class EventInfo2 {
    /**
     * 事件簇
     */
    public String category;

    /**
     * 事件方法名
     */
    public String name;

    /**
     * 事件执行的目标
     */
    public String target;
    /**
     * 事件参数
     */
    public Object value;

    /**
     * 事件来源
     */
    public String source;

    public JSONObject params;
}
