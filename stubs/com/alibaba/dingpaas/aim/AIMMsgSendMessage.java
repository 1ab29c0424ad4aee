// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class AIMMsgSendMessage implements Serializable {
    public String cid = "";
    public AIMMsgContent content;
    public ArrayList<DPSUserId> receivers = new ArrayList<>();
    public HashMap<String, String> extension = new HashMap<>();
    public HashMap<String, String> localExtension = new HashMap<>();
    public HashMap<String, String> callbackCtx = new HashMap<>();
    public boolean groupShare;

    public AIMMsgSendMessage() {
    }

    public AIMMsgSendMessage(String cid, AIMMsgContent content, ArrayList<DPSUserId> receivers, HashMap<String, String> extension, HashMap<String, String> localExtension, HashMap<String, String> callbackCtx, boolean groupShare) {
        this.cid = cid;
        this.content = content;
        this.receivers = receivers;
        this.extension = extension;
        this.localExtension = localExtension;
        this.callbackCtx = callbackCtx;
        this.groupShare = groupShare;
    }

    public String getCid() {
        return cid;
    }

    public AIMMsgContent getContent() {
        return content;
    }

    public ArrayList<DPSUserId> getReceivers() {
        return receivers;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public HashMap<String, String> getCallbackCtx() {
        return callbackCtx;
    }

    public boolean getGroupShare() {
        return groupShare;
    }

    @Override
    public String toString() {
        return "AIMMsgSendMessage{" + "cid=" + cid + "," + "content=" + content + "," + "receivers=" + receivers + "," + "extension=" + extension + "," + "localExtension=" + localExtension + "," + "callbackCtx=" + callbackCtx + "," + "groupShare=" + groupShare + "}";
    }
}
