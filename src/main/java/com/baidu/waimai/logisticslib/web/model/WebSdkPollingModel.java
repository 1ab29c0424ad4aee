package com.baidu.waimai.logisticslib.web.model;

/** A poller a page registered: its message index, name, callback and period (seconds). */
public class WebSdkPollingModel {

    private final int index;
    private final String listenerName;
    private final String callBaskName;
    private final long delayMillis;

    public WebSdkPollingModel(int index, String listenerName, String callBaskName, long delayMillis) {
        this.index = index;
        this.listenerName = listenerName;
        this.callBaskName = callBaskName;
        this.delayMillis = delayMillis;
    }

    public int getIndex() {
        return index;
    }

    public String getListenerName() {
        return listenerName;
    }

    public String getCallBaskName() {
        return callBaskName;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
