package imsdk;

import java.util.List;

import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.group.EIMGroup;

/**
 * 会话监听的空实现，子类只覆盖关心的事件；对所有 IM 身份生效
 */
public abstract class BaseConversationListener implements EIMConversationListener {
    @Override
    public String getEimUserId() {
        return "";
    }

    @Override
    public void onAtMeStatusChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onClearMessage(List<EIMConversation> convs) {
    }

    @Override
    public void onCreate(List<EIMConversation> convs) {
    }

    @Override
    public void onDelete(List<EIMConversation> convs) {
    }

    @Override
    public void onDismiss(List<EIMGroup> convs) {
    }

    @Override
    public void onDraftChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onIconChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onLatestMessageChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onLocalExtChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onMemberChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onNotificationChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onOnRefreshed(List<EIMConversation> convs) {
    }

    @Override
    public void onRemoteExtChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onRemotePrivateExtChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onSilenceChange(List<EIMConversation> convs) {
    }

    @Override
    public void onStatusChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onTagChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onTitleChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onTopChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onUnreadCountChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onUpdate(List<EIMConversation> convs) {
    }
}
