package me.ele.hb.alsc_universal_cep;

import java.util.List;

/**
 * 事件过滤结果
 *
 * @see EventFilter#filter(TrackEvent)
 */
public class FilterResult {
    /** 匹配的事件配置列表 */
    public List<EventRule> matchedRules;
    
    /** 触发过滤的原始埋点 */
    public TrackEvent event;
}
