/*
 * Base for handlers that read the conversation's message list and ask a listener to insert or
 * remove entries. handleMessages stores the latest list and change state, then calls the subclass
 * hook onReceivedMessages. The subclass calls addMessage, addMessages and removeMessages, which
 * pass the request to IMessageHandlerListener together with the stored change state. cancel drops
 * the listener, so later add or remove requests go nowhere, and then calls onCancel for subclass
 * cleanup. Each concrete method first checks the static ISurgeon hook and, when the hook reports
 * support, hands the call to it and skips its own body.
 */
package me.ele.im.uikit.message.handler;

import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.uikit.EIMessageAdapter;
import me.ele.im.uikit.Function;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.message.MessageChangeState;
import me.ele.im.uikit.message.model.Message;

public abstract class MessageHandler {
    // Hot-patch hook; when supported, calls are dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set to null by cancel; every add or remove request checks it, so nothing is passed on after
     * cancellation.
     */
    IMessageHandlerListener listener;
    EIMessageAdapter messageAdapter;
    MemberManager memberManager;
    /**
     * Holds the list from the latest handleMessages call, which removeMessages(Function) scans; it
     * is null until the first call.
     */
    private List<Message> allMessages;
    private MessageChangeState messageChangeState;

    /**
     * The intent is not stored here; subclasses may read options from it, as the unreplied-timeout
     * handler does.
     */
    public MessageHandler(Intent intent, MemberManager memberManager, EIMessageAdapter messageAdapter, IMessageHandlerListener listener) {
        this.listener = listener;
        this.messageAdapter = messageAdapter;
        this.memberManager = memberManager;
    }

    public void handleMessages(List<Message> allMessages, MessageChangeState messageChangeState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, allMessages, messageChangeState});
            return;
        }
        // Both fields must be stored before the hook runs, because the subclass's add and remove
        // calls read them during onReceivedMessages.
        this.allMessages = allMessages;
        this.messageChangeState = messageChangeState;
        onReceivedMessages(this.allMessages);
    }

    void addMessages(List<Message> addedMessages, boolean appendToEnd) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, addedMessages, appendToEnd});
            return;
        }
        // Null or empty lists are dropped, so the listener never receives an empty add.
        if (addedMessages != null && addedMessages.size() > 0 && listener != null) {
            listener.onAddMessages(addedMessages, appendToEnd, messageChangeState);
        }
    }

    void removeMessages(Function<Message, Boolean> function) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, function});
            return;
        }
        // Walks from the last entry back to the first, so matches are collected newest first; for
        // a five-entry list where entries 1 and 3 match, the result holds entry 3 and then entry
        // 1.
        List<Message> removedMessages = new ArrayList<>(3);
        if (this.allMessages != null && function != null) {
            for (int i = this.allMessages.size(); i > 0; i--) {
                Message message = this.allMessages.get(i - 1);
                if (function.call(message)) {
                    removedMessages.add(message);
                }
            }
        }

        // Reports only when at least one entry matched.
        if (removedMessages.size() > 0 && listener != null) {
            listener.onRemoveMessages(removedMessages, messageChangeState);
        }
    }

    void removeMessages(List<Message> removedMessages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, removedMessages});
            return;
        }
        // Unlike the predicate form, this one still passes an empty list on.
        if (removedMessages != null && listener != null) {
            listener.onRemoveMessages(removedMessages, messageChangeState);
        }
    }

    void addMessage(Message message, boolean appendToEnd) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, message, appendToEnd});
            return;
        }
        if (message != null) {
            // Wraps the single message in a one-item list and reuses addMessages, so the same
            // empty and null-listener checks apply.
            addMessages(new ArrayList<Message>(1) {{
                add(message);
            }}, appendToEnd);
        }
    }

    public void cancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Cleared before onCancel, so any add or remove made during or after onCancel is not
        // passed on.
        listener = null;
        onCancel();
    }

    abstract void onReceivedMessages(List<Message> allMessages);

    abstract void onCancel();


    /**
     * Receives the changes that handlers request; onUnReplyRoleUnKnow is raised by the
     * unreplied-timeout handler when the role of an @ member is unknown.
     */
    public interface IMessageHandlerListener {
        void onAddMessages(List<Message> messages, boolean appendToEnd, MessageChangeState state);

        void onRemoveMessages(List<Message> messages, MessageChangeState state);

        void onUnReplyRoleUnKnow();

        void onUnSendRoleUNKnow();
    }
}
