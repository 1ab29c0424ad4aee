// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;

public final class AIMGroupAnnouncement implements Serializable {
    public String announcement = "";
    public DPSUserId operatorUid;
    public long modifyTime;

    public AIMGroupAnnouncement() {
    }

    public AIMGroupAnnouncement(String announcement, DPSUserId operatorUid, long modifyTime) {
        this.announcement = announcement;
        this.operatorUid = operatorUid;
        this.modifyTime = modifyTime;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public DPSUserId getOperatorUid() {
        return operatorUid;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    @Override
    public String toString() {
        return "AIMGroupAnnouncement{" + "announcement=" + announcement + "," + "operatorUid=" + operatorUid + "," + "modifyTime=" + modifyTime + "}";
    }
}
