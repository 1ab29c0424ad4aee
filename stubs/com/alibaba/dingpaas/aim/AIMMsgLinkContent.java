// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgLinkContent implements Serializable {
    public String url = "";
    public String title = "";
    public String text = "";
    public String picUrl = "";

    public AIMMsgLinkContent() {
    }

    public AIMMsgLinkContent(String url, String title, String text, String picUrl) {
        this.url = url;
        this.title = title;
        this.text = text;
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String toString() {
        return "AIMMsgLinkContent{" + "url=" + url + "," + "title=" + title + "," + "text=" + text + "," + "picUrl=" + picUrl + "}";
    }
}
