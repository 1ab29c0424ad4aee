// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgReSendMessage implements Serializable {
    public String cid = "";
    public String localid = "";
    public HashMap<String, String> callbackCtx = new HashMap<>();

    public AIMMsgReSendMessage() {
    }

    public AIMMsgReSendMessage(String cid, String localid, HashMap<String, String> callbackCtx) {
        this.cid = cid;
        this.localid = localid;
        this.callbackCtx = callbackCtx;
    }

    public String getCid() {
        return cid;
    }

    public String getLocalid() {
        return localid;
    }

    public HashMap<String, String> getCallbackCtx() {
        return callbackCtx;
    }

    @Override
    public String toString() {
        return "AIMMsgReSendMessage{" + "cid=" + cid + "," + "localid=" + localid + "," + "callbackCtx=" + callbackCtx + "}";
    }
}
