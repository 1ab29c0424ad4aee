package me.ele.hb.alsc_universal_cep;

import java.util.List;
import java.util.Map;

/**
 * 事件分发回调接口
 */
public interface EventCallback {
    /**
     * 事件分发回调
     *
     * @param type  策略配置
     * @param isNew 是否为新事件
     * @param event 触发事件
     * @param payload 回调负载
     */
    void dispatch(RuleConfig type, boolean isNew, TrackEvent event, Payload payload);
    
    /**
     * 回调负载
     */
    class Payload {
        /** 业务处理任务 */
        public Runnable task;
        /** 解析后的参数 */
        public Map<String, String> params;
        public List<TrackEvent> events;
        public EventRule rule;
    }
}
