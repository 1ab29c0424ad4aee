/*
 * Mutable holder that is shared by all listeners during one EventCenter dispatch.
 */
package analytics.event2;

import android.content.Context;

/**
 * 埋点框架上下文
 *
 */
public class EventContext {
    public EventReporter reporter = null; //上报者
    public String pageName = null; //页面名称
    public Context context = null; //应用上下文
}
