package me.ele.hb.alsc_universal_cep;

/**
 * 事件日志输出接口
 *
 * @see DevTool
 */
public interface EventLogger {
    
    /**
     * 输出日志
     *
     * @param msg  主消息
     * @param args 额外参数
     */
    void log(String msg, Object... args);
}
