/*
 * Event categories, each with the numeric code sent as the "type" field. permittedTypes returns
 * either every type or the primary set of PAGE, EVENT and DEVICE_INFO. Both sets are built once in
 * the holder class the first time they are used and are then shared by all callers.
 */
package me.ele.gandalf;

import java.util.EnumSet;
import java.util.Set;

public enum EventType {

    UNKNOWN(-1001),//未知
    DEBUG(-1),//debug用的
    PAGE(1),//页面浏览
    EVENT(2),//事件
    REQUEST(3),//请求
    FRAMEWORK(4),//框架
    DEVICE_INFO(5),//设备信息
    WEB_URL(6),//webUrl
    RESPONSE(7),//响应
    ERROR(8),
    APPLIST(9),
    RISK(10);

    private int type;

    EventType(int type) {
        this.type = type;
    }

    public static Set<EventType> permittedTypes(boolean simple) {
        return simple ? Holder.primaryTypes : Holder.all;
    }

    public int getType() {
        return type;
    }

    private static class Holder {
        static final Set<EventType> all = EnumSet.allOf(EventType.class);
        static final Set<EventType> primaryTypes = EnumSet.of(PAGE, EVENT, DEVICE_INFO);
    }
}
