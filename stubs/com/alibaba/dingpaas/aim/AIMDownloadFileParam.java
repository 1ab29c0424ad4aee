// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMDownloadFileParam implements Serializable {
    public String downloadUrl = "";
    public String path = "";

    public AIMDownloadFileParam() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "AIMDownloadFileParam{" + "downloadUrl=" + downloadUrl + "," + "path=" + path + "}";
    }
}
