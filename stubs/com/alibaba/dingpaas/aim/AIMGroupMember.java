// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;
import java.util.HashMap;

public final class AIMGroupMember implements Serializable {
    public String cid = "";
    public DPSUserId uid;
    public AIMGroupRole role;
    public long createdAt;
    public String groupNick = "";
    public HashMap<String, String> extension = new HashMap<>();

    public AIMGroupMember() {
    }

    public AIMGroupMember(String cid, DPSUserId uid, AIMGroupRole role, long createdAt, String groupNick, HashMap<String, String> extension) {
        this.cid = cid;
        this.uid = uid;
        this.role = role;
        this.createdAt = createdAt;
        this.groupNick = groupNick;
        this.extension = extension;
    }

    public String getCid() {
        return cid;
    }

    public DPSUserId getUid() {
        return uid;
    }

    public AIMGroupRole getRole() {
        return role;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getGroupNick() {
        return groupNick;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "AIMGroupMember{" + "cid=" + cid + "," + "uid=" + uid + "," + "role=" + role + "," + "createdAt=" + createdAt + "," + "groupNick=" + groupNick + "," + "extension=" + extension + "}";
    }
}
