// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.io.Serializable;
import java.util.ArrayList;

public final class AIMGroupRoleChangedNotify implements Serializable {
    public String cid = "";
    public AIMGroupRole role;
    public ArrayList<DPSUserId> uids = new ArrayList<>();

    public AIMGroupRoleChangedNotify() {
    }

    public AIMGroupRoleChangedNotify(String cid, AIMGroupRole role, ArrayList<DPSUserId> uids) {
        this.cid = cid;
        this.role = role;
        this.uids = uids;
    }

    public String getCid() {
        return cid;
    }

    public AIMGroupRole getRole() {
        return role;
    }

    public ArrayList<DPSUserId> getUids() {
        return uids;
    }

    @Override
    public String toString() {
        return "AIMGroupRoleChangedNotify{" + "cid=" + cid + "," + "role=" + role + "," + "uids=" + uids + "}";
    }
}
