// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgXpnPush implements Serializable {
    public String title = "";
    public String content = "";
    public boolean isMute;

    public AIMMsgXpnPush() {
    }

    public AIMMsgXpnPush(String title, String content, boolean isMute) {
        this.title = title;
        this.content = content;
        this.isMute = isMute;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean getIsMute() {
        return isMute;
    }

    @Override
    public String toString() {
        return "AIMMsgXpnPush{" + "title=" + title + "," + "content=" + content + "," + "isMute=" + isMute + "}";
    }
}
