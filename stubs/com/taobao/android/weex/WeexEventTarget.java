// Stand-in for the Weex 2 engine (Taobao, not served): the target an event is sent to (the document, a node).
package com.taobao.android.weex;

public class WeexEventTarget {

    private final int type;

    private WeexEventTarget(int type) {
        this.type = type;
    }

    public static WeexEventTarget convertWeexEvent(int type) {
        return new WeexEventTarget(type);
    }

    public int getType() {
        return type;
    }
}
