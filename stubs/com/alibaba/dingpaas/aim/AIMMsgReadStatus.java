// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;
import java.util.ArrayList;

public final class AIMMsgReadStatus implements Serializable {
    public String cid = "";
    public String mid = "";
    public ArrayList<DPSUserId> readUids = new ArrayList<>();
    public ArrayList<DPSUserId> unreadUids = new ArrayList<>();

    public AIMMsgReadStatus() {
    }

    public AIMMsgReadStatus(String cid, String mid, ArrayList<DPSUserId> readUids, ArrayList<DPSUserId> unreadUids) {
        this.cid = cid;
        this.mid = mid;
        this.readUids = readUids;
        this.unreadUids = unreadUids;
    }

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public ArrayList<DPSUserId> getReadUids() {
        return readUids;
    }

    public ArrayList<DPSUserId> getUnreadUids() {
        return unreadUids;
    }

    @Override
    public String toString() {
        return "AIMMsgReadStatus{" + "cid=" + cid + "," + "mid=" + mid + "," + "readUids=" + readUids + "," + "unreadUids=" + unreadUids + "}";
    }
}
