// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSDispatcher;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conversations of one user, over the AIMMessageStore: lists them, keeps their unread count
 * and extensions, and tells the listeners of each change later, on the main thread.
 */
public final class AIMConvService {
    private final AIMModule module;
    private final CopyOnWriteArrayList<AIMConvListListener> listListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AIMConvChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private volatile String activeCid;

    AIMConvService(AIMModule module) {
        this.module = module;
    }

    private static ArrayList<AIMConversation> listOf(AIMConversation conversation) {
        ArrayList<AIMConversation> list = new ArrayList<>();
        list.add(conversation);
        return list;
    }

    private interface Change {
        void tell(AIMConvChangeListener listener, ArrayList<AIMConversation> conversations);
    }

    private void changed(final AIMConversation conversation, final Change change) {
        DPSDispatcher.post(() -> {
            for (AIMConvChangeListener listener : changeListeners) {
                change.tell(listener, listOf(conversation));
            }
        });
    }

    private AIMConversation opened(String cid) {
        AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation == null) {
            conversation = AIMModule.store().conversation(cid, true);
            final AIMConversation added = conversation;
            DPSDispatcher.post(() -> {
                for (AIMConvListListener listener : listListeners) {
                    listener.onAddedConversations(listOf(added));
                }
            });
        }
        return conversation;
    }

    private AIMConversation shown(String cid) {
        AIMConversation conversation = opened(cid);
        if (conversation.status == AIMConvStatus.CONV_STATUS_HIDE) {
            conversation.status = AIMConvStatus.CONV_STATUS_NORMAL;
        }
        return conversation;
    }

    void onSent(AIMMessage message) {
        changed(shown(message.cid), AIMConvChangeListener::onConvLastMessageChanged);
    }

    void onReceived(AIMMessage message) {
        AIMConversation conversation = shown(message.cid);
        if (!message.cid.equals(activeCid)) {
            conversation.redPoint++;
            changed(conversation, AIMConvChangeListener::onConvUnreadCountChanged);
        }
        changed(conversation, AIMConvChangeListener::onConvLastMessageChanged);
    }

    void onRead(String cid, int count) {
        AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation != null && conversation.redPoint > 0) {
            conversation.redPoint = Math.max(0, conversation.redPoint - count);
            changed(conversation, AIMConvChangeListener::onConvUnreadCountChanged);
        }
    }

    public void addConvListListener(AIMConvListListener listener) {
        if (listener != null) {
            listListeners.addIfAbsent(listener);
        }
    }

    public void removeConvListListener(AIMConvListListener listener) {
        listListeners.remove(listener);
    }

    public void addConvChangeListener(AIMConvChangeListener listener) {
        if (listener != null) {
            changeListeners.addIfAbsent(listener);
        }
    }

    public void removeConvChangeListener(AIMConvChangeListener listener) {
        changeListeners.remove(listener);
    }

    /** The conversation the user has open: messages arriving in it are not counted unread. */
    public void setActiveCid(String cid) {
        activeCid = cid;
    }

    public String getActiveCid() {
        return activeCid;
    }

    /** The shown conversations, the one changed last first, from offset on, at most count. */
    public void listLocalConversationsWithOffset(int offset, int count, AIMConvGetConvListener listener) {
        List<AIMConversation> shown = new ArrayList<>();
        for (AIMConversation conversation : AIMModule.store().conversations()) {
            if (conversation.status != AIMConvStatus.CONV_STATUS_HIDE) {
                shown.add(conversation);
            }
        }
        int from = Math.min(Math.max(offset, 0), shown.size());
        final ArrayList<AIMConversation> page = new ArrayList<>(shown.subList(from, Math.min(shown.size(), from + Math.max(count, 0))));
        DPSDispatcher.post(() -> listener.onSuccess(page));
    }

    /** The conversations with these ids; one not known yet is opened. */
    public void getConversations(ArrayList<String> cids, AIMConvGetConvListener listener) {
        final ArrayList<AIMConversation> found = new ArrayList<>();
        for (String cid : cids) {
            if (cid != null && !cid.isEmpty()) {
                found.add(opened(cid));
            }
        }
        DPSDispatcher.post(() -> listener.onSuccess(found));
    }

    public void clearRedPoint(String cid, AIMSuccessListener listener) {
        AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "conversation not found")));
            return;
        }
        conversation.redPoint = 0;
        changed(conversation, AIMConvChangeListener::onConvUnreadCountChanged);
        DPSDispatcher.post(listener::onSuccess);
    }

    public void setTop(String cid, boolean top, AIMSuccessListener listener) {
        AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "conversation not found")));
            return;
        }
        conversation.topRank = top ? System.currentTimeMillis() : 0;
        changed(conversation, AIMConvChangeListener::onConvTopChanged);
        DPSDispatcher.post(listener::onSuccess);
    }

    /** Hides a conversation from the list until a message arrives in it again. */
    public void hide(String cid, AIMSuccessListener listener) {
        final AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "conversation not found")));
            return;
        }
        conversation.status = AIMConvStatus.CONV_STATUS_HIDE;
        DPSDispatcher.post(() -> {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(conversation.cid);
            for (AIMConvListListener listListener : listListeners) {
                listListener.onRemovedConversations(ids);
            }
            listener.onSuccess();
        });
    }

    public void updateLocalExtension(String cid, HashMap<String, String> extension, AIMSuccessListener listener) {
        AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "conversation not found")));
            return;
        }
        conversation.localExtension.putAll(extension);
        changed(conversation, AIMConvChangeListener::onConvLocalExtensionChanged);
        DPSDispatcher.post(listener::onSuccess);
    }

    public void updateUserExtension(String cid, HashMap<String, String> extension, AIMSuccessListener listener) {
        AIMConversation conversation = AIMModule.store().conversation(cid, false);
        if (conversation == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "conversation not found")));
            return;
        }
        conversation.userExtension.putAll(extension);
        changed(conversation, AIMConvChangeListener::onConvUserExtensionChanged);
        DPSDispatcher.post(listener::onSuccess);
    }

    public AIMModule getModule() {
        return module;
    }
}
