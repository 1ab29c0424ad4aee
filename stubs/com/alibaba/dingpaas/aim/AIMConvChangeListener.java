// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMConvChangeListener {
    void onConvBizTypeChanged(ArrayList<AIMConversation> arrayList);

    void onConvClearMessage(ArrayList<AIMConversation> arrayList);

    void onConvDraftChanged(ArrayList<AIMConversation> arrayList);

    void onConvExtensionChanged(ArrayList<AIMConversation> arrayList);

    void onConvLastMessageChanged(ArrayList<AIMConversation> arrayList);

    void onConvLocalExtensionChanged(ArrayList<AIMConversation> arrayList);

    void onConvNotificationChanged(ArrayList<AIMConversation> arrayList);

    void onConvStatusChanged(ArrayList<AIMConversation> arrayList);

    void onConvTopChanged(ArrayList<AIMConversation> arrayList);

    void onConvTypingEvent(String s, AIMConvTypingCommand aimConvTypingCommand, AIMConvTypingMessageContent aimConvTypingMessageContent);

    void onConvUnreadCountChanged(ArrayList<AIMConversation> arrayList);

    void onConvUserExtensionChanged(ArrayList<AIMConversation> arrayList);

    void onConvUTagsChanged(ArrayList<AIMConversation> arrayList);
}
