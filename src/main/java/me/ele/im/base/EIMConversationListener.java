package me.ele.im.base;

import java.util.List;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.group.EIMGroup;

public interface EIMConversationListener {
    /** The IM user this listener is for; empty for every user. */
    String getEimUserId();

    void onAtMeStatusChanged(List<EIMConversation> convs);

    void onClearMessage(List<EIMConversation> convs);

    void onCreate(List<EIMConversation> convs);

    void onDelete(List<EIMConversation> convs);

    void onDismiss(List<EIMGroup> convs);

    void onDraftChanged(List<EIMConversation> convs);

    void onIconChanged(List<EIMConversation> convs);

    void onLatestMessageChanged(List<EIMConversation> convs);

    void onLocalExtChanged(List<EIMConversation> convs);

    void onMemberChanged(List<EIMConversation> convs);

    void onNotificationChanged(List<EIMConversation> convs);

    void onOnRefreshed(List<EIMConversation> convs);

    void onRemoteExtChanged(List<EIMConversation> convs);

    void onRemotePrivateExtChanged(List<EIMConversation> convs);

    void onSilenceChange(List<EIMConversation> convs);

    void onStatusChanged(List<EIMConversation> convs);

    void onTagChanged(List<EIMConversation> convs);

    void onTitleChanged(List<EIMConversation> convs);

    void onTopChanged(List<EIMConversation> convs);

    void onUnreadCountChanged(List<EIMConversation> convs);

    void onUpdate(List<EIMConversation> convs);
}
