// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

public final class AIMSearchChatResult implements Serializable {
    public AIMMessage message;
    public ArrayList<String> highlightTexts = new ArrayList<>();

    public AIMSearchChatResult() {
    }

    public AIMSearchChatResult(AIMMessage message, ArrayList<String> highlightTexts) {
        this.message = message;
        this.highlightTexts = highlightTexts;
    }

    public AIMMessage getMessage() {
        return message;
    }

    public ArrayList<String> getHighlightTexts() {
        return highlightTexts;
    }

    @Override
    public String toString() {
        return "AIMSearchChatResult{" + "message=" + message + "," + "highlightTexts=" + highlightTexts + "}";
    }
}
