// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgMediaAuthInfo implements Serializable {
    public String cid = "";
    public String mid = "";

    public AIMMsgMediaAuthInfo() {
    }

    public AIMMsgMediaAuthInfo(String cid, String mid) {
        this.cid = cid;
        this.mid = mid;
    }

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    @Override
    public String toString() {
        return "AIMMsgMediaAuthInfo{" + "cid=" + cid + "," + "mid=" + mid + "}";
    }
}
