// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgSendMediaProgress implements Serializable {
    public String cid = "";
    public String localid = "";
    public double progress;

    public AIMMsgSendMediaProgress() {
    }

    public AIMMsgSendMediaProgress(String cid, String localid, double progress) {
        this.cid = cid;
        this.localid = localid;
        this.progress = progress;
    }

    public String getCid() {
        return cid;
    }

    public String getLocalid() {
        return localid;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "AIMMsgSendMediaProgress{" + "cid=" + cid + "," + "localid=" + localid + "," + "progress=" + progress + "}";
    }
}
