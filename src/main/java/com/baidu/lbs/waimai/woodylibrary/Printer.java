package com.baidu.lbs.waimai.woodylibrary;

/**
 * Two families of methods. Those with a String target take tag, then subSysModel, then errNo.
 * Those with a StackTraceElement take subSysModel, then tag, and no errNo. Callers must follow the
 * order of the overload they pick.
 */
public interface Printer {

    /**
     * 标注为贯通日志
     *
     * @param target method name
     * @param tag
     * @param wrapper 所有信息包裹对象
     *
     */
    void i(String target, String tag, String subSysModel, String errNo, Object wrapper, String reserve1, String reserve2);

    /**
     * verbose调试
     * @param target
     * @param tag
     * @param wrapper 所有信息包裹对象
     *
     */
    void v(String target, String tag, String subSysModel, String errNo, Object wrapper, String reserve1, String reserve2);

    /**
     * 默认使用verbose调式
     * @param target method name
     * @param tag
     * @param wrapper 所有信息包裹对象
     *
     */
    void v(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2);

    /**
     * 使用info日志输出
     * @param target method name
     * @param tag
     * @param wrapper 所有信息包裹对象
     *
     */
    void i(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2);

    /**
     * 使用warning日志输出
     * @param target method name
     * @param tag
     * @param wrapper 所有信息包裹对象
     */
    void w(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2);

    /**
     * 使用debug日志输出
     * @param target method name
     * @param tag
     * @param wrapper 所有信息包裹对象
     */
    void d(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2);

    /**
     * 使用 error 日志输出
     *
     * @param target method name
     * @param tag
     * @param wrapper 所有信息包裹对象
     *
     */
    void e(StackTraceElement target, String subSysModel, String tag, Object wrapper, String reserve1, String reserve2);
}
