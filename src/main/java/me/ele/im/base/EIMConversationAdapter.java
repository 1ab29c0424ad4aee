/*
 * Gives conversation listeners empty defaults for most events, while keeping the conversation held
 * by EIMConvManager in step with fresh copies. Create, delete, refresh, update, icon and status
 * events all end in updateConv, either directly or through onCreate and onUpdate. A subclass that
 * overrides onCreate or onUpdate without calling super stops that sync for every event routed
 * through it.
 */
package me.ele.im.base;

import java.util.List;

import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.group.EIMGroup;

public abstract class EIMConversationAdapter implements EIMConversationListener {

    /**
     * Finds the held conversation in the incoming list with indexOf, which depends on
     * EIMConversation's equals, and swaps in the list's instance. A null list or no match leaves
     * the held one unchanged, and any exception is printed rather than thrown.
     */
    private void updateConv(List<EIMConversation> convs) {
        EIMConversation conv = EIMConvManager.getInstance().getConversation();
        try {
            if (convs != null) {
                int index = convs.indexOf(conv);
                if (index != -1) {
                    EIMConvManager.getInstance().setConversation(convs.get(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAtMeStatusChanged(List<EIMConversation> convs) {
    }

    @Override
    public void onClearMessage(List<EIMConversation> convs) {

    }

    @Override
    public void onCreate(List<EIMConversation> convs) {
        updateConv(convs);
    }

    @Override
    public void onDelete(List<EIMConversation> convs) {
        updateConv(convs);
    }

    @Override
    public void onDismiss(List<EIMGroup> convs) {
        
    }

    @Override
    public void onDraftChanged(List<EIMConversation> convs) {

    }

    @Override
    public void onIconChanged(List<EIMConversation> convs) {
        // Goes through onUpdate so that an override of onUpdate also sees icon changes.
        onUpdate(convs);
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
        // A refresh is handled as a create, so it reaches updateConv through onCreate.
        onCreate(convs);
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
        onUpdate(convs);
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
        updateConv(convs);
    }
}
