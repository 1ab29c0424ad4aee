/*
 * Relays conversation-change callbacks from the AIM SDK to the notification hub reached through
 * EIMState. Each callback with a body runs the incoming AIMConversation list through the inherited
 * parseStoreList and then parseAIMConvList, and hands the resulting EIMConversation list to one or
 * more notify methods on mState.getNotification(). Changes that have a dedicated notification,
 * such as last message or unread count, fire only that one. Extension, status and top changes fire
 * the generic update first and then their specific notifications.
 */
package me.ele.im.base.conversation.listener;

import com.alibaba.dingpaas.aim.AIMConvChangeListener;
import com.alibaba.dingpaas.aim.AIMConvTypingCommand;
import com.alibaba.dingpaas.aim.AIMConvTypingMessageContent;
import com.alibaba.dingpaas.aim.AIMConversation;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMState;
import me.ele.im.base.conversation.EIMConversation;

public class EIMConvChangeListener extends BaseConvListener implements AIMConvChangeListener {

    /**
     * Both arguments go straight to the BaseConvListener constructor, and every handler below
     * reaches the notification hub through the inherited mState.
     */
    public EIMConvChangeListener(String eimUserID, EIMState mState) {
        super(eimUserID, mState);
    }

    @Override
    public void onConvBizTypeChanged(ArrayList<AIMConversation> arrayList) {

    }

    @Override
    public void onConvClearMessage(ArrayList<AIMConversation> arrayList) {
        // Clearing messages is reported as a generic conversation update, not as a last-message
        // change.
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
    }

    @Override
    public void onConvDraftChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
    }

    @Override
    public void onConvExtensionChanged(ArrayList<AIMConversation> arrayList) {
        // The list is parsed once, and that same EIMConversation list is handed to three
        // notifications in order: generic update, member count, then extension.
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
        mState.getNotification().notifyConversationMembersCountChanged(eimConvList);
        mState.getNotification().notifyConversationExtensionChanged(eimConvList);
    }

    @Override
    public void onConvLastMessageChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        // Only the last-message notification fires here. No generic update is sent for this
        // change, unlike most other handlers in this class.
        mState.getNotification().notifyConversationLastMsgChanged(eimConvList);
    }

    @Override
    public void onConvLocalExtensionChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
    }

    @Override
    public void onConvNotificationChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
    }

    @Override
    public void onConvStatusChanged(ArrayList<AIMConversation> arrayList) {
        // Status changes send the generic update first and then the status-specific notification,
        // both with the same parsed list.
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
        mState.getNotification().notifyConversationStatusChanged(eimConvList);
    }

    @Override
    public void onConvTopChanged(ArrayList<AIMConversation> arrayList) {
        // Top changes follow the same two-step order: the generic update, then the top-rank
        // notification.
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
        mState.getNotification().notifyConversationTopRankChanged(eimConvList);
    }

    @Override
    public void onConvTypingEvent(String s, AIMConvTypingCommand aimConvTypingCommand, AIMConvTypingMessageContent aimConvTypingMessageContent) {

    }

    @Override
    public void onConvUnreadCountChanged(ArrayList<AIMConversation> arrayList) {
        // Unread count changes fire only their dedicated notification, with no generic update.
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUnReadCountChanged(eimConvList);
    }

    @Override
    public void onConvUserExtensionChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
    }

    @Override
    public void onConvUTagsChanged(ArrayList<AIMConversation> arrayList) {

    }

}
