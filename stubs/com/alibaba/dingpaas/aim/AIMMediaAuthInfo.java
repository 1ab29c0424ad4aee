// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMediaAuthInfo implements Serializable {
    public AIMMediaAuthScene scene;
    public AIMMsgMediaAuthInfo msgAuth;

    public AIMMediaAuthInfo() {
    }

    public AIMMediaAuthScene getScene() {
        return scene;
    }

    public AIMMsgMediaAuthInfo getMsgAuth() {
        return msgAuth;
    }

    @Override
    public String toString() {
        return "AIMMediaAuthInfo{" + "scene=" + scene + "," + "msgAuth=" + msgAuth + "}";
    }
}
