// Stand-in for the DingTalk PaaS IM SDK (AIM): where the stand-in keeps conversations and messages (in memory now; a server later).
package com.alibaba.dingpaas.aim;

import java.util.List;

/**
 * The one place the IM stand-in keeps its data. The services of every signed-in user read and
 * write through it, so pointing it at the app's server makes their messages go there.
 */
public interface AIMMessageStore {

    /** Told of messages that reach the store from elsewhere (another user, the server). */
    interface Listener {
        void onMessage(AIMMessage message);
    }

    /** The conversation with this id; created (a single chat) when create is set and it is unknown. */
    AIMConversation conversation(String cid, boolean create);

    /** Every conversation, the one changed last first. */
    List<AIMConversation> conversations();

    /** Stores a message: a new one gets a server id and its time; one with a known local id replaces it. */
    AIMMessage save(AIMMessage message);

    /** Removes the message with this server id. */
    void delete(String cid, String mid);

    /** The messages of a conversation, oldest first. */
    List<AIMMessage> messages(String cid);

    void setListener(Listener listener);
}
