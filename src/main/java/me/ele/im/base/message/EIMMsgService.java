package me.ele.im.base.message;

import com.alibaba.dingpaas.aim.AIMMsgReadStatus;
import com.alibaba.dingpaas.aim.AIMMsgRecallMsgListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import me.ele.im.base.EIMMessageListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.InvocationFuture;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.atmsg.AtMsgLocal;
import me.ele.im.base.message.storemsg.StoreMessage;

public interface EIMMsgService {
    void addMessageListener(String userId, EIMMessageListener listener);
    void removeMessageListener(EIMMessageListener listener);

    InvocationFuture<Boolean> deleteMessage(String userId, String cid, EIMConversationTypeEnum conversationType, String messageIds);

    InvocationFuture<List<EIMMessage>> queryMessageHistory(String userId, String cid, EIMConversationTypeEnum conversationType, EIMMessageQueryArgs message, int unreadCount);

    InvocationFuture<MsgListWrapper> queryMessageNextHistory(String userId, String cid, EIMConversationTypeEnum conversationType, EIMMessageQueryArgs message, int count);

    InvocationFuture<MsgListWrapper> queryMessageNextHistoryFromTime(String userId, String cid, EIMConversationTypeEnum conversationType, long loadFromTime, int count);

    void resendMessage(String userId, EIMConversation conv, EIMMessage eimMessage, Map<String, String> extension);

    void recallMessage(String userId, EIMMessage eimMessage, AIMMsgRecallMsgListener aimMsgRecallMsgListener);

    void sendMessage(String userId, String cid, EIMConversationTypeEnum conversationType, EIMMessage eimMessage, Map<String, String> extension);

    void sendMessageToLocal(String userId, String cid, EIMConversationTypeEnum conversationType, EIMMessage eimMessage);

    void setLocalExt(EIMMessage eimMessage, Map<String, String> localExt);

    void setRemoteExt(EIMMessage eimMessage, Map<String, String> remoteExt);

    InvocationFuture<Void> updateRemoteExt(EIMMessage eimMessage, Map<String, String> diffExtension);

    void updateLocalExt(String userId, EIMMessage eimMessage, Map<String, String> localExt);

    InvocationFuture<AIMMsgReadStatus> queryReadStatus(String userId, EIMMessage eimMessage);

    void readMessage(String userId, EIMMessage eimMessage);

    void getAtMessage(String userId, String conversationId, boolean isIncludeUnReadMsg, EIMRequestCallback<AtMsgLocal> callback);

    String getAtMessageType(EIMConversation conversation);

    void getAtMessageType(String userId, String cid, EIMRequestCallback<String> eimRequestCallback);

    int isStartAtContent(String content);

    void sendMessage(String userId, String cid, EIMConversationTypeEnum conversationType, EIMSdkVer eimSdkVer, EIMMessage eimMessage, Map<String, String> extension);

    void onCacheAddedMessages(ArrayList<StoreMessage> messages);

    void onCacheStoredMessages(ArrayList<StoreMessage> messages);

    void onCacheRemovedMessages(ArrayList<StoreMessage> messages);

    void onCacheMsgStatusChanged(ArrayList<StoreMessage> messages);

    void onCacheMsgRecalled(ArrayList<StoreMessage> messages);

    void onCacheMsgUnreadCountChanged(ArrayList<StoreMessage> messages);

    void onCacheMsgExtensionChanged(ArrayList<StoreMessage> messages);

    void onCacheMsgLocalExtensionChanged(ArrayList<StoreMessage> messages);

    void onCacheMsgUserExtensionChanged(ArrayList<StoreMessage> messages);
}
