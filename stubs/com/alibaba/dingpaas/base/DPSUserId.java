// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

import java.io.Serializable;

public final class DPSUserId implements Serializable {
    public String uid = "";
    public String domain = "";

    public DPSUserId() {
    }

    public DPSUserId(String uid, String domain) {
        this.uid = uid;
        this.domain = domain;
    }

    public String getUid() {
        return uid;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "DPSUserId{" + "uid=" + uid + "," + "domain=" + domain + "}";
    }
}
