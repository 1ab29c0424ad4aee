/*
 * A mutable holder describing one event firing. NodeEvent.createEventInfo fills in the node, its
 * id, the params and the merged template, and fire sets the sender as data. The instance is
 * exposed to expressions as `_event_`, and its handled flag becomes fire's return value.
 */
package app.action.context;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;

public class NodeEventInfo {

    private TemplateObject template;
    private TemplateObject params;
    private DisplayNode node;
    private Object data;
    private long createTime = 0;
    /**
     * NodeEvent stores the node's id here, not the event name. It stays null when the node has no
     * id.
     */
    private String eventName;
    private boolean handled = false;

    public NodeEventInfo() {
        // Stamped with wall-clock milliseconds at construction.
        createTime = System.currentTimeMillis();
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public TemplateObject getTemplate() {
        return template;
    }

    public String getEventName() {
        return eventName;
    }

    public DisplayNode getNode() {
        return node;
    }

    public Object getData() {
        return data;
    }

    public TemplateObject getParams() {
        return params;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setTemplate(TemplateObject template) {
        this.template = template;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setNode(DisplayNode node) {
        this.node = node;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setParams(TemplateObject params) {
        this.params = params;
    }
}
