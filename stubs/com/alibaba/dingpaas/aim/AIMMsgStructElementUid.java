// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;

public final class AIMMsgStructElementUid implements Serializable {
    public DPSUserId uid;
    public String defaultNick = "";
    public String prefix = "";

    public AIMMsgStructElementUid() {
    }

    public AIMMsgStructElementUid(DPSUserId uid, String defaultNick, String prefix) {
        this.uid = uid;
        this.defaultNick = defaultNick;
        this.prefix = prefix;
    }

    public DPSUserId getUid() {
        return uid;
    }

    public String getDefaultNick() {
        return defaultNick;
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public String toString() {
        return "AIMMsgStructElementUid{" + "uid=" + uid + "," + "defaultNick=" + defaultNick + "," + "prefix=" + prefix + "}";
    }
}
