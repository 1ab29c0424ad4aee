// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgCustomContent implements Serializable {
    public int type;
    public byte[] binaryData;
    public String title = "";
    public String summary = "";
    public String degrade = "";
    public HashMap<String, String> extension = new HashMap<>();

    public AIMMsgCustomContent() {
    }

    public AIMMsgCustomContent(int type, byte[] binaryData, String title, String summary, String degrade, HashMap<String, String> extension) {
        this.type = type;
        this.binaryData = binaryData;
        this.title = title;
        this.summary = summary;
        this.degrade = degrade;
        this.extension = extension;
    }

    public int getType() {
        return type;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDegrade() {
        return degrade;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "AIMMsgCustomContent{" + "type=" + type + "," + "binaryData=" + binaryData + "," + "title=" + title + "," + "summary=" + summary + "," + "degrade=" + degrade + "," + "extension=" + extension + "}";
    }
}
