// Stand-in for the DingTalk PaaS IM SDK (AIM): the message store kept in this process's memory.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class AIMMemoryMessageStore implements AIMMessageStore {
    private final Map<String, AIMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<AIMMessage>> messages = new LinkedHashMap<>();
    private final AtomicLong lastId = new AtomicLong();
    private long lastTime;
    private Listener listener;

    @Override
    public synchronized AIMConversation conversation(String cid, boolean create) {
        AIMConversation conversation = conversations.get(cid);
        if (conversation == null && create && cid != null && !cid.isEmpty()) {
            conversation = new AIMConversation();
            conversation.cid = cid;
            conversation.type = AIMConvType.CONV_TYPE_SINGLE;
            conversation.status = AIMConvStatus.CONV_STATUS_NORMAL;
            conversation.silencedStatus = AIMGroupSilencedStatus.GROUP_SILENCE_STATUS_NORMAL;
            conversation.createdAt = now();
            conversation.modifyTime = conversation.createdAt;
            conversation.joinTime = conversation.createdAt;
            conversations.put(cid, conversation);
        }
        return conversation;
    }

    @Override
    public synchronized List<AIMConversation> conversations() {
        List<AIMConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(b.modifyTime, a.modifyTime));
        return list;
    }

    @Override
    public AIMMessage save(AIMMessage message) {
        Listener toTell;
        synchronized (this) {
            List<AIMMessage> list = messages.get(message.cid);
            if (list == null) {
                list = new ArrayList<>();
                messages.put(message.cid, list);
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).localid.equals(message.localid)) {
                    list.set(i, message);
                    return message;
                }
            }
            message.mid = String.valueOf(lastId.incrementAndGet());
            message.createdAt = now();
            list.add(message);
            AIMConversation conversation = conversation(message.cid, true);
            conversation.lastMsg = message;
            conversation.hasLastMsg = true;
            conversation.modifyTime = message.createdAt;
            toTell = listener;
        }
        if (toTell != null) {
            toTell.onMessage(message);
        }
        return message;
    }

    @Override
    public synchronized void delete(String cid, String mid) {
        List<AIMMessage> list = messages.get(cid);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).mid.equals(mid)) {
                list.remove(i);
            }
        }
    }

    @Override
    public synchronized List<AIMMessage> messages(String cid) {
        List<AIMMessage> list = messages.get(cid);
        return list == null ? new ArrayList<AIMMessage>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Times never repeat, so the order of messages is the order they were stored. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
