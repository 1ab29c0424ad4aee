/*
 * Holds a message: a type, a routing scope, an optional payload, and the host of the center that
 * posted it, which is set at posting time. The factories set the scope strings that
 * MessageCenter.post compares.
 */
package app.event;

import me.ele.android.oblevel.PageHost;

public class Message2 {

    private String type;
    private String scope;
    private Object data;
    private MessageSubscriber callback;
    private PageHost host;

    public Message2(String type, String scope, Object data, MessageSubscriber callback) {
        this.type = type;
        this.scope = scope;
        this.data = data;
        this.callback = callback;
    }

    public static Message2 ofGlobal(String type, Object data) {
        return new Message2(type, "global", data, null);
    }

    public static Message2 ofLocal(String type, Object data) {
        return new Message2(type, "local", data, null);
    }

    /**
     * The "page" scope matches none of post's named branches, so these messages go through
     * postToHost.
     */
    public static Message2 ofPage(String type) {
        return new Message2(type, "page", null, null);
    }

    public static Message2 ofPageData(String type, Object data) {
        return new Message2(type, "page", data, null);
    }

    public static Message2 ofSelf(String type) {
        return new Message2(type, "self", null, null);
    }

    public static Message2 ofSelfData(String type, Object data) {
        return new Message2(type, "self", data, null);
    }

    public Object getData() {
        return data;
    }

    public PageHost getHost() {
        return host;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Package-private, so only the event package sets the host; it returns this so calls can be
     * chained.
     */
    Message2 setHost(PageHost host) {
        this.host = host;
        return this;
    }


}
