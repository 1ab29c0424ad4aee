// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgLocalExtensionUpdateInfo implements Serializable {
    public String cid = "";
    public String localid = "";
    public HashMap<String, String> extension = new HashMap<>();

    public AIMMsgLocalExtensionUpdateInfo() {
    }

    public AIMMsgLocalExtensionUpdateInfo(String cid, String localid, HashMap<String, String> extension) {
        this.cid = cid;
        this.localid = localid;
        this.extension = extension;
    }

    public String getCid() {
        return cid;
    }

    public String getLocalid() {
        return localid;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "AIMMsgLocalExtensionUpdateInfo{" + "cid=" + cid + "," + "localid=" + localid + "," + "extension=" + extension + "}";
    }
}
