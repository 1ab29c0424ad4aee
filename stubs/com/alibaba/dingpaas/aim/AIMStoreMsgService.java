// Stand-in for the DingTalk PaaS IM SDK (AIM): the message service of one user, over the AIMMessageStore.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSDispatcher;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends, lists and changes the messages of one user. A message being sent is first announced as
 * added (status sending), then stored, then announced as sent. Results reach the listeners later,
 * on the main thread.
 */
final class AIMStoreMsgService extends AIMMsgService {
    private static final AtomicLong LOCAL_IDS = new AtomicLong(System.currentTimeMillis());

    private final AIMModule module;
    private final CopyOnWriteArrayList<AIMMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AIMMsgChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    AIMStoreMsgService(AIMModule module) {
        this.module = module;
    }

    private static DPSError unsupported() {
        return new DPSError(-1, "not supported");
    }

    private static <T> ArrayList<T> listOf(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private AIMMessage find(String cid, String id) {
        for (AIMMessage message : AIMModule.store().messages(cid)) {
            if (id != null && (id.equals(message.mid) || id.equals(message.localid))) {
                return message;
            }
        }
        return null;
    }

    /** A message another user stored: added for this user as received, and counted unread. */
    void receive(final AIMMessage message) {
        message.status = AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS;
        module.getConvService().onReceived(message);
        DPSDispatcher.post(() -> {
            ArrayList<AIMNewMessage> added = listOf(new AIMNewMessage(message, AIMMsgSourceType.SOURCE_TYPE_RECV_ONLINE));
            for (AIMMsgListener listener : msgListeners) {
                listener.onAddedMessages(added);
            }
        });
    }

    private void changed(final ArrayList<AIMMessage> messages, final int what) {
        DPSDispatcher.post(() -> {
            for (AIMMsgChangeListener listener : changeListeners) {
                switch (what) {
                    case 0:
                        listener.onMsgStatusChanged(messages);
                        break;
                    case 1:
                        listener.onMsgRecalled(messages);
                        break;
                    case 2:
                        listener.onMsgLocalExtensionChanged(messages);
                        break;
                    default:
                        listener.onMsgReadStatusChanged(messages);
                        break;
                }
            }
        });
    }

    @Override
    public boolean addMsgChangeListener(AIMMsgChangeListener aimMsgChangeListener) {
        return aimMsgChangeListener != null && changeListeners.addIfAbsent(aimMsgChangeListener);
    }

    @Override
    public boolean addMsgListener(AIMMsgListener aimMsgListener) {
        return aimMsgListener != null && msgListeners.addIfAbsent(aimMsgListener);
    }

    @Override
    public void combineForwardMessage(AIMMsgSendForwardMessage forwardMessage, AIMMsgCombineForwardMsgListener listener, HashMap<String, String> ext) {
        DPSDispatcher.post(() -> listener.onFailure(unsupported()));
    }

    @Override
    public void decryptMessage(ArrayList<AIMMsgKeyInfo> keyInfos, AIMMsgDecryptMsgListener listener) {
        DPSDispatcher.post(() -> listener.onFailure(unsupported()));
    }

    @Override
    public void deleteLocalMessage(String conversationId, ArrayList<String> localMsgIds, AIMMsgDeleteLocalMsgListener listener) {
        delete(conversationId, localMsgIds);
        DPSDispatcher.post(listener::onSuccess);
    }

    @Override
    public void deleteMessage(String conversationId, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener) {
        delete(conversationId, serverMsgIds);
        DPSDispatcher.post(listener::onSuccess);
    }

    private void delete(String conversationId, ArrayList<String> ids) {
        final ArrayList<AIMMessage> removed = new ArrayList<>();
        for (String id : ids) {
            AIMMessage message = find(conversationId, id);
            if (message != null) {
                AIMModule.store().delete(conversationId, message.mid);
                removed.add(message);
            }
        }
        DPSDispatcher.post(() -> {
            for (AIMMsgListener listener : msgListeners) {
                listener.onRemovedMessages(removed);
            }
        });
    }

    @Override
    public void forwardMessage(AIMMsgSendForwardMessage forwardMessage, AIMMsgForwardMsgListener listener, HashMap<String, String> ext) {
        DPSDispatcher.post(() -> listener.onFailure(unsupported()));
    }

    @Override
    public long generateMsgLocalId() {
        return LOCAL_IDS.incrementAndGet();
    }

    @Override
    public void getLocalMessage(String localMsgId, String serverMsgId, AIMMsgGetLocalMsgListener listener) {
        getMessage(serverMsgId, localMsgId, new AIMMsgGetMsgListener() {
            @Override
            public void onSuccess(AIMMessage message) {
                listener.onSuccess(message);
            }

            @Override
            public void onFailure(DPSError error) {
                listener.onFailure(error);
            }
        });
    }

    @Override
    public void getLocalMessages(String conversationId, long cursor, int count, boolean isReverse, AIMMsgFilter filter, AIMMsgGetLocalMsgsListener listener) {
        final List<AIMMessage> page = isReverse ? previous(conversationId, cursor, count) : next(conversationId, cursor, count);
        DPSDispatcher.post(() -> listener.onSuccess(new ArrayList<>(page)));
    }

    @Override
    public void getMessage(String serverMsgId, String localMsgId, AIMMsgGetMsgListener listener) {
        for (AIMConversation conversation : AIMModule.store().conversations()) {
            AIMMessage message = find(conversation.cid, serverMsgId);
            if (message == null) {
                message = find(conversation.cid, localMsgId);
            }
            if (message != null) {
                final AIMMessage found = message;
                DPSDispatcher.post(() -> listener.onSuccess(found));
                return;
            }
        }
        DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "message not found")));
    }

    @Override
    public void listMessagesReadStatus(String conversationId, String cursor, AIMMsgListMsgsReadStatus listener) {
        AIMMessage message = find(conversationId, cursor);
        if (message == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "message not found")));
            return;
        }
        final AIMMsgReadStatus status = new AIMMsgReadStatus();
        status.cid = conversationId;
        status.mid = message.mid;
        if (message.receivers != null) {
            if (message.isRead) {
                status.readUids.addAll(message.receivers);
            } else {
                status.unreadUids.addAll(message.receivers);
            }
        }
        DPSDispatcher.post(() -> listener.onSuccess(status));
    }

    /** Up to count messages older than cursor (-1: from the newest), oldest first. */
    private List<AIMMessage> previous(String cid, long cursor, int count) {
        List<AIMMessage> all = AIMModule.store().messages(cid);
        int end = all.size();
        if (cursor != AIM_MAX_MSG_CURSOR) {
            end = 0;
            while (end < all.size() && all.get(end).createdAt < cursor) {
                end++;
            }
        }
        return new ArrayList<>(all.subList(Math.max(0, end - Math.max(count, 0)), end));
    }

    /** Up to count messages newer than cursor, oldest first. */
    private List<AIMMessage> next(String cid, long cursor, int count) {
        List<AIMMessage> all = AIMModule.store().messages(cid);
        int start = 0;
        while (start < all.size() && all.get(start).createdAt <= cursor) {
            start++;
        }
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(count, 0))));
    }

    @Override
    public void listNextLocalMsgs(String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener) {
        final List<AIMMessage> page = next(conversationId, cursor, count);
        final boolean hasMore = next(conversationId, cursor, count + 1).size() > page.size();
        DPSDispatcher.post(() -> listener.onSuccess(new ArrayList<>(page), hasMore));
    }

    @Override
    public void listNextMsgs(String conversationId, long cursor, int count, AIMMsgListNextMsgsListener listener) {
        final List<AIMMessage> page = next(conversationId, cursor, count);
        final boolean hasMore = next(conversationId, cursor, count + 1).size() > page.size();
        DPSDispatcher.post(() -> listener.onSuccess(new ArrayList<>(page), hasMore));
    }

    @Override
    public void listPreviousLocalMsgs(String conversationId, long cursor, int count, AIMMsgListLocalMsgsListener listener) {
        final List<AIMMessage> page = previous(conversationId, cursor, count);
        final boolean hasMore = previous(conversationId, cursor, count + 1).size() > page.size();
        DPSDispatcher.post(() -> listener.onSuccess(new ArrayList<>(page), hasMore));
    }

    @Override
    public void listPreviousMsgs(String conversationId, long cursor, int count, AIMMsgListPreviousMsgsListener listener) {
        final List<AIMMessage> page = previous(conversationId, cursor, count);
        final boolean hasMore = previous(conversationId, cursor, count + 1).size() > page.size();
        DPSDispatcher.post(() -> listener.onSuccess(new ArrayList<>(page), hasMore));
    }

    @Override
    public void parseUrl(String url, AIMMsgParseUrlListener listener) {
        DPSDispatcher.post(() -> listener.onFailure(unsupported()));
    }

    @Override
    public void recallMessage(String conversationId, String localMsgId, AIMMsgRecallMsgListener listener) {
        AIMMessage message = find(conversationId, localMsgId);
        if (message == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "message not found")));
            return;
        }
        message.isRecall = true;
        message.recallFeature = new AIMMsgRecallFeature();
        message.recallFeature.operatorType = AIMMsgRecallType.RECALL_TYPE_SENDER;
        AIMModule.store().save(message);
        changed(listOf(message), 1);
        DPSDispatcher.post(listener::onSuccess);
    }

    @Override
    public void removeAllMsgChangeListener() {
        changeListeners.clear();
    }

    @Override
    public void removeAllMsgListener() {
        msgListeners.clear();
    }

    @Override
    public boolean removeMsgChangeListener(AIMMsgChangeListener aimMsgChangeListener) {
        return changeListeners.remove(aimMsgChangeListener);
    }

    @Override
    public boolean removeMsgListener(AIMMsgListener aimMsgListener) {
        return msgListeners.remove(aimMsgListener);
    }

    @Override
    public void replyMessage(AIMMsgSendReplyMessage replyMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext) {
        DPSDispatcher.post(() -> listener.onFailure(unsupported()));
    }

    @Override
    public void resendMessage(AIMMsgReSendMessage reSendMessage, AIMMsgReSendMsgListener listener, HashMap<String, String> ext) {
        final AIMMessage message = find(reSendMessage.cid, reSendMessage.localid);
        if (message == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "message not found")));
            return;
        }
        message.status = AIMMsgSendStatus.SEND_STATUS_SENDING;
        changed(listOf(message), 0);
        deliverSent(message);
        DPSDispatcher.post(() -> listener.onSuccess(message));
    }

    private AIMMessage toMessage(AIMMsgSendMessage send) {
        AIMMessage message = new AIMMessage();
        message.cid = send.cid;
        message.localid = String.valueOf(generateMsgLocalId());
        message.sender = module.getUserId();
        message.createdAt = System.currentTimeMillis();
        message.displayStyle = AIMMsgDisplayStyle.DISPLAY_STYLE_USER;
        message.status = AIMMsgSendStatus.SEND_STATUS_SENDING;
        message.content = send.content;
        message.receivers = send.receivers == null ? new ArrayList<>() : send.receivers;
        message.unreadCount = message.receivers.size();
        message.receiverCount = message.receivers.size();
        message.extension = send.extension == null ? new HashMap<>() : send.extension;
        message.localExtension = send.localExtension == null ? new HashMap<>() : send.localExtension;
        return message;
    }

    /** Stores a message being sent and marks it sent; a local file becomes the media's address. */
    private void deliverSent(AIMMessage message) {
        AIMMediaService.attach(message.content);
        message.status = AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS;
        AIMModule.store().save(message);
        module.getConvService().onSent(message);
        changed(listOf(message), 0);
    }

    @Override
    public void sendMessage(AIMMsgSendMessage message, AIMMsgSendMsgListener listener, HashMap<String, String> ext) {
        if (message == null || message.cid == null || message.cid.isEmpty() || message.content == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "message has no conversation or content")));
            return;
        }
        final AIMMessage sending = toMessage(message);
        DPSDispatcher.post(() -> {
            ArrayList<AIMNewMessage> added = listOf(new AIMNewMessage(sending, AIMMsgSourceType.SOURCE_TYPE_SEND));
            for (AIMMsgListener msgListener : msgListeners) {
                msgListener.onAddedMessages(added);
            }
            deliverSent(sending);
            DPSDispatcher.post(() -> {
                listener.onProgress(1);
                listener.onSuccess(sending);
            });
        });
    }

    @Override
    public void sendMessageTolocal(AIMMsgSendMessage message, AIMMsgSendMsgToLocalListener listener) {
        final AIMMessage local = toMessage(message);
        local.status = AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS;
        local.sender = null;
        local.displayStyle = AIMMsgDisplayStyle.DISPLAY_STYLE_SYSTEM;
        AIMModule.store().save(local);
        DPSDispatcher.post(() -> {
            ArrayList<AIMNewMessage> added = listOf(new AIMNewMessage(local, AIMMsgSourceType.SOURCE_TYPE_SEND));
            for (AIMMsgListener msgListener : msgListeners) {
                msgListener.onAddedMessages(added);
            }
            listener.onSuccess(local);
        });
    }

    @Override
    public void setNeedReceivers(boolean isNeed) {
    }

    @Override
    public void updateLocalExtension(ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener) {
        updateLocalExtension(updateInfoArray, listener, false);
    }

    @Override
    public void updateLocalExtensionByKey(ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfoArray, AIMMsgUpdateLocalExtensionListener listener) {
        updateLocalExtension(updateInfoArray, listener, true);
    }

    private void updateLocalExtension(ArrayList<AIMMsgLocalExtensionUpdateInfo> updates, AIMMsgUpdateLocalExtensionListener listener, boolean byKey) {
        ArrayList<AIMMessage> changed = new ArrayList<>();
        for (AIMMsgLocalExtensionUpdateInfo update : updates) {
            AIMMessage message = find(update.cid, update.localid);
            if (message == null) {
                continue;
            }
            if (!byKey) {
                message.localExtension = new HashMap<>();
            }
            if (update.extension != null) {
                message.localExtension.putAll(update.extension);
            }
            changed.add(message);
        }
        changed(changed, 2);
        DPSDispatcher.post(listener::onSuccess);
    }

    @Override
    public void updateLocalMessagesBizInfo(ArrayList<AIMMsgBizUpdateInfo> updateMessages, AIMMsgUpdateLocalMsgsBizInfoListener listener) {
        DPSDispatcher.post(() -> listener.onFailure(unsupported()));
    }

    @Override
    public void updateMessageToRead(String conversationId, ArrayList<String> serverMsgIds) {
        ArrayList<AIMMessage> read = new ArrayList<>();
        for (String mid : serverMsgIds) {
            AIMMessage message = find(conversationId, mid);
            if (message != null && !message.isRead) {
                message.isRead = true;
                message.unreadCount = 0;
                read.add(message);
            }
        }
        if (!read.isEmpty()) {
            module.getConvService().onRead(conversationId, read.size());
            changed(read, 3);
        }
    }
}
