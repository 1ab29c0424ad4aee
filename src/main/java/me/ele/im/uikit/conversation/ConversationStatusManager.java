/*
 * Watches one conversation of one IM user and reports its state to a single Listener. Calling
 * setListener with a non-null listener starts queryStatus. A null query result is reported as a
 * deletion; otherwise the inner adapter is registered with EIMManager and the data goes to
 * onQueryStatus, and a failed query still registers the adapter. The adapter matches create,
 * delete, dismiss and remote-ext events against conversationId and turns matches into listener
 * callbacks posted through UI.runOnUi. Passing null to setListener unregisters the adapter, and a
 * matching delete makes it unregister itself.
 */
package me.ele.im.uikit.conversation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConversationAdapter;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.group.EIMGroup;
import me.ele.im.base.log.LogMsg;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.internal.UI;

/**
 * Conversation 状态变化监听.
 */

public class ConversationStatusManager {
    /**
     * When this ISurgeon is set and supports a method's key, that method forwards its arguments to
     * surgeon$dispatch and skips its own body; each method in this file follows that pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ConversationStatusManager";
    /**
     * Read when each posted notification runs, so it is null-checked there. Replacing it changes
     * who receives callbacks that are already queued.
     */
    private Listener listener;
    private final String eimUserId;
    private final String conversationId;

    /**
     * A single adapter object is used for both add and remove, so removeConversationListener finds
     * the same object that listenStatusChange registered.
     */
    private EIMConversationListener conversationListener = new EIMConversationAdapter() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public String getEimUserId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return eimUserId;
        }

        @Override
        public void onOnRefreshed(List<EIMConversation> eimConversations) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, eimConversations});
            }
        }

        @Override
        public void onDelete(List<EIMConversation> eimConversations) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, eimConversations});
                return;
            }
            super.onDelete(eimConversations);
            // Only entries whose ID equals conversationId matter. On a match the deletion is
            // posted to the UI thread and the adapter unregisters itself, so no further events
            // reach this manager. conversationId must be non-null or equals throws.
            for (EIMConversation conversation : eimConversations) {
                if (conversationId.equals(conversation.getId())) {
                    notifyConversationDeleted();
                    EIMManager.removeConversationListener(this);
                }
            }

        }

        @Override
        public void onCreate(List<EIMConversation> eimConversations) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, eimConversations});
                return;
            }
            super.onCreate(eimConversations);
            // Creation of the watched conversation is reported, but the adapter stays registered,
            // so a later delete still reaches it.
            for (EIMConversation conversation : eimConversations) {
                if (conversationId.equals(conversation.getId())) {
                    notifyConversationAdded();
                }
            }
        }

        @Override
        public void onDismiss(List<EIMGroup> eimGroups) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, eimGroups});
                return;
            }
            super.onDismiss(eimGroups);
            // Groups are matched by group ID against conversationId, so a dismissed group with the
            // watched ID counts as a deletion.
            for (EIMGroup group : eimGroups) {
                if (conversationId.equals(group.getId())) {
                    notifyConversationDeleted();
                }
                EIMManager.removeConversationListener(this);
            }
        }

        @Override
        public void onRemoteExtChanged(final List<EIMConversation> eimConversationList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, eimConversationList});
                return;
            }
            super.onRemoteExtChanged(eimConversationList);
            // The list is final so the posted Runnable can pass the whole changed list, not just
            // the matching entry, to the listener.
            for (EIMConversation conversation : eimConversationList) {
                if (conversationId.equals(conversation.getId())) {
                    UI.runOnUi(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            if (listener != null) {
                                listener.onRemoteExtChanged(eimConversationList);
                            }
                        }
                    });
                }
            }
        }
    };

    public ConversationStatusManager(String eimUserId, String conversationId) {
        this.eimUserId = eimUserId;
        this.conversationId = conversationId;
    }

    private void queryStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        try {
            // Asks the conversation service for the current state before listening; the callback
            // decides whether the adapter gets registered.
            EIMClient.getConversationService().queryConversationInfo(eimUserId, conversationId).setCallback(new EIMRequestCallback<EIMConversation>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(EIMConversation data) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    // A null result is taken as the conversation not existing. It is reported as
                    // deleted, and the adapter stays unregistered.
                    if (data == null) {
                        notifyConversationDeleted();
                    } else {
                        // The adapter is registered before the listener sees the queried state.
                        listenStatusChange();
                        if (listener != null) {
                            listener.onQueryStatus(data);
                        }
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, code, message});
                        return;
                    }
                    // On failure the manager still listens for changes, but the listener gets no
                    // query result.
                    listenStatusChange();
                }
            });
        } catch (Exception e) {
            LogMsg.buildMsg("queryStatus", e).tag(TAG).e().submit();
            e.printStackTrace();
        }
    }

    public void setListener(Listener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        // The field is set before queryStatus runs, so callbacks from that query reach the new
        // listener. Each call with a non-null listener starts another query; a null listener
        // unregisters the adapter instead.
        this.listener = listener;
        if (listener != null) {
            queryStatus();
        } else {
            removeListener();
        }
    }

    private void listenStatusChange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        EIMManager.addConversationListener(eimUserId, conversationListener);
    }

    private void notifyConversationAdded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Posted to the UI thread, with the null check made when the Runnable runs rather than
        // when it is posted.
        UI.runOnUi(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (listener != null) {
                    listener.onConversationAdded();
                }
            }
        });
    }

    private void notifyConversationDeleted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        UI.runOnUi(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (listener != null) {
                    listener.onConversationDeleted();
                }
            }
        });
    }

    private void removeListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Unregisters the same adapter object that listenStatusChange added.
        EIMManager.removeConversationListener(conversationListener);
    }


    /**
     * onQueryStatus is called directly from the query callback without posting to the UI thread.
     * The other three methods are delivered through UI.runOnUi.
     */
    public interface Listener {

        void onQueryStatus(EIMConversation conversation);

        void onConversationAdded();

        void onConversationDeleted();

        void onRemoteExtChanged(List<EIMConversation> eimConversations);
    }
}
