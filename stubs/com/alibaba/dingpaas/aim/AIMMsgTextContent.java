// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgTextContent implements Serializable {
    public String text = "";
    public HashMap<String, String> extension = new HashMap<>();

    public AIMMsgTextContent() {
    }

    public AIMMsgTextContent(String text, HashMap<String, String> extension) {
        this.text = text;
        this.extension = extension;
    }

    public String getText() {
        return text;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "AIMMsgTextContent{" + "text=" + text + "," + "extension=" + extension + "}";
    }
}
