// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;

public final class AIMMsgStructElementAt implements Serializable {
    public boolean isAtAll;
    public DPSUserId uid;
    public String defaultNick = "";

    public AIMMsgStructElementAt() {
    }

    public AIMMsgStructElementAt(boolean isAtAll, DPSUserId uid, String defaultNick) {
        this.isAtAll = isAtAll;
        this.uid = uid;
        this.defaultNick = defaultNick;
    }

    public boolean getIsAtAll() {
        return isAtAll;
    }

    public DPSUserId getUid() {
        return uid;
    }

    public String getDefaultNick() {
        return defaultNick;
    }

    @Override
    public String toString() {
        return "AIMMsgStructElementAt{" + "isAtAll=" + isAtAll + "," + "uid=" + uid + "," + "defaultNick=" + defaultNick + "}";
    }
}
