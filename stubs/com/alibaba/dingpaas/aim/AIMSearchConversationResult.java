// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

public final class AIMSearchConversationResult implements Serializable {
    public AIMConversation conversation;
    public ArrayList<String> highlightTexts = new ArrayList<>();

    public AIMSearchConversationResult() {
    }

    public AIMSearchConversationResult(AIMConversation conversation, ArrayList<String> highlightTexts) {
        this.conversation = conversation;
        this.highlightTexts = highlightTexts;
    }

    public AIMConversation getConversation() {
        return conversation;
    }

    public ArrayList<String> getHighlightTexts() {
        return highlightTexts;
    }

    @Override
    public String toString() {
        return "AIMSearchConversationResult{" + "conversation=" + conversation + "," + "highlightTexts=" + highlightTexts + "}";
    }
}
