// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMMsgChangeListener {
    void onMsgReadStatusChanged(ArrayList<AIMMessage> messageids);

    void onMsgStatusChanged(ArrayList<AIMMessage> messages);

    void onMsgUnreadCountChanged(ArrayList<AIMMessage> messages);

    void onMsgRecalled(ArrayList<AIMMessage> messages);

    void onMsgSendMediaProgressChanged(AIMMsgSendMediaProgress aimMsgSendMediaProgress);

    void onMsgExtensionChanged(ArrayList<AIMMessage> messages);

    void onMsgLocalExtensionChanged(ArrayList<AIMMessage> messages);

    void onMsgUserExtensionChanged(ArrayList<AIMMessage> messages);
}
