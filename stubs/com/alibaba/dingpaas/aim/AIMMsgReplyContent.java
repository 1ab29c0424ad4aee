// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgReplyContent implements Serializable {
    public AIMMsgReference referenceMsg;
    public AIMMsgInnerReplyContent replyContent;

    public AIMMsgReplyContent() {
    }

    public AIMMsgReplyContent(AIMMsgReference referenceMsg, AIMMsgInnerReplyContent replyContent) {
        this.referenceMsg = referenceMsg;
        this.replyContent = replyContent;
    }

    public AIMMsgReference getReferenceMsg() {
        return referenceMsg;
    }

    public AIMMsgInnerReplyContent getReplyContent() {
        return replyContent;
    }

    @Override
    public String toString() {
        return "AIMMsgReplyContent{" + "referenceMsg=" + referenceMsg + "," + "replyContent=" + replyContent + "}";
    }
}
