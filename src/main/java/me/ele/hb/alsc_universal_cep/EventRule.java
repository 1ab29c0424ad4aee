package me.ele.hb.alsc_universal_cep;

import java.util.List;

/**
 * 事件规则定义
 * <p>
 * 继承自 EventConfig，增加运行时处理后的字段
 *
 * @see EventConfig 原始配置定义
 */
public class EventRule extends EventConfig {
    /** 事件参数规则表达式 */
    public List<Object> argsRules;

    /** 上报参数表格数据 */
    public TableData reportParam;

    /** 事件 ID（用于运行时标识） */
    public String eventId2;
}
