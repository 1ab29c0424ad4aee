/*
 * Callback that EventCenter invokes once for each dispatched event.
 */
package analytics.event2;

import java.util.Map;

/**
 * 埋点事件监听器
 */
public interface EventListener {
    void onEvent(int t, EventContext ctx, String eventId, Map<String, Object> args);
}
