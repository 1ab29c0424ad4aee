package me.ele.hb.alsc_universal_cep;

/**
 * 事件配置定义
 * <p>
 * 原始事件规则配置，包含事件标识、匹配条件和上报参数
 *
 * @see EventRule 运行时处理后的事件规则
 */
public class EventConfig {
    /** 事件类型（arg1） */
    public String arg1;

    /** 事件名称 */
    public String eventName;

    /** 事件 ID */
    public String eventId;

    /** SPM 匹配正则表达式 */
    public String spmPattern;

    /** 事件参数规则 JSON 字符串 */
    public String argsRuleJson;

    /** 上报参数表格 JSON 字符串 */
    public String reportParamJson;
}
