// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

import java.io.Serializable;

public final class DPSMediaHost implements Serializable {
    public DPSMediaHostType type;
    public String host = "";

    public DPSMediaHost() {
    }

    public DPSMediaHost(DPSMediaHostType type, String host) {
        this.type = type;
        this.host = host;
    }

    public DPSMediaHostType getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    @Override
    public String toString() {
        return "DPSMediaHost{" + "type=" + type + "," + "host=" + host + "}";
    }
}
