package eventsource;

import androidx.annotation.Nullable;

import me.ele.android.network.exception.NetworkException;

/**
 * All callbacks do nothing by default, so subclasses override only those they need. Each stream
 * ends with either onClosed or onFailure.
 */
public abstract class EventSourceListener {

    public void onOpen(EventSource eventSource) {
    }

    /**
     * 处理事件回调，由事件类型，事件ID，事件内容组成
     */
    public void onEvent(EventSource eventSource, @Nullable String id, @Nullable String type, String data) {
    }

    /**
     * 处理完成回调
     * @param eventSource 事件源
     */
    public void onClosed(EventSource eventSource) {
    }

    /**
     * 处理失败回调
     * @param eventSource 事件源
     * @param t 失败异常
     */
    public void onFailure(EventSource eventSource, NetworkException t) {

    }
}
