/*
 * Relays IM events from any calling thread to registered listeners on the app's main thread. Each
 * public notify method wraps its payload in an android.os.Message tagged with an integer action
 * code and posts it to a Handler bound to the main looper. The handler's switch then reads the
 * matching listener collection from the shared EIMState and calls each listener in turn. A
 * listener that reports an empty user id gets every event. One that reports an id gets only the
 * events, or the filtered part of a list, that belong to that user. Posting is asynchronous, so
 * the notify call returns before any listener runs, and events posted from one thread arrive in
 * the order they were posted.
 */
package me.ele.im.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.conversation.listener.AnnouncementData;
import me.ele.im.base.conversation.listener.StoreAIMConversation;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.group.EIMGroup;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.storemsg.StoreMessage;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.DeviceUtil;
import me.ele.im.base.utils.Utils;

public class EIMNotification {
    private static final String TAG = EIMNotification.class.getSimpleName();

    /**
     * Action codes are grouped by hundreds: 0–5 for connection and auth state, 100–114 for
     * conversations, 200–210 for messages and 300–307 for groups. The handler switches on these
     * values, so each must stay distinct. A code with no case is silently dropped by the default
     * branch.
     */
    private static final int ACTION_CONNECTING = 0;

    private static final int ACTION_CONNECTED = 1;

    private static final int ACTION_DISCONNECTED = 2;

    private static final int ACTION_AUTH_LOGIN = 3;

    private static final int ACTION_AUTH_LOGOUT = 4;

    private static final int ACTION_AUTH_KICKOUT = 5;

    private static final int ACTION_CONVERSATION_CREATE = 100;

    private static final int ACTION_CONVERSATION_UPDATE = 101;

    private static final int ACTION_CONVERSATION_DELETE = 102;

    private static final int ACTION_CONVERSATION_UPDATE_TITLE = 103;

    private static final int ACTION_CONVERSATION_UPDATE_ICON = 104;

    private static final int ACTION_CONVERSATION_UPDATE_STATUS = 105;

    private static final int ACTION_CONVERSATION_UPDATE_LAST_MESSAGE = 106;

    private static final int ACTION_CONVERSATION_UPDATE_UNREAD_COUNT = 107;

    private static final int ACTION_CONVERSATION_UPDATE_TOPRANK = 108;

    private static final int ACTION_CONVERSATION_UPDATE_EVENT = 109;

    private static final int ACTION_CONVERSATION_UPDATE_ATME = 110;

    private static final int ACTION_CONVERSATION_UPDATE_MEMBERS_COUNT = 111;

    private static final int ACTION_CONVERSATION_ONREFRESHED = 112;

    private static final int ACTION_CONVERSATION_EXTENSIONCHANGED = 113;

    private static final int ACTION_CONVERSATION_SILENCED_CHANGE = 114;

    private static final int ACTION_MESSAGE_RECEIVE = 200;

    private static final int ACTION_MESSAGE_SENDING = 201;

    private static final int ACTION_MESSAGE_SEND_FAILED = 202;

    private static final int ACTION_MESSAGE_SEND_SUCCESS = 203;

    private static final int ACTION_MESSAGE_UPDATE = 204;

    private static final int ACTION_MESSAGE_DELETE = 205;

    private static final int ACTION_MESSAGE_BE_READ = 206;

    private static final int ACTION_MESSAGE_BE_RECALL = 207;

    private static final int ACTION_MESSAGE_CHANGED_REMOTE = 208;

    private static final int ACTION_MESSAGE_CHANGED_REMOTE_PRIVATE = 209;

    private static final int ACTION_MESSAGE_CHANGED_LOCAL = 210;

    private static final int ACTION_GROUP_CREATE = 300;

    private static final int ACTION_GROUP_DISMISSED = 301;

    private static final int ACTION_GROUP_UPDATE = 302;

    private static final int ACTION_GROUP_MEMBER_ADD = 303;

    private static final int ACTION_GROUP_MEMBER_DEL = 304;

    private static final int ACTION_GROUP_MEMBER_UPDATE = 305;

    private static final int ACTION_GROUP_KICK_OUT = 306;

    private static final int ACTION_GROUP_ANNOUNT_CHANGED = 307;

    /**
     * Listener collections are read from this state when a message is dispatched, not when it is
     * posted. A listener registered after a notify call, but before the main thread handles the
     * message, still receives that event.
     */
    private EIMState mState;

    /**
     * Created once in the constructor and shared by every notify method, so all dispatch is
     * serialized on the main looper.
     */
    private MainThreadHandler mMainThreadHandler;

    /**
     * Static, so one counter is shared by every instance in the process. AtomicInteger lets any
     * thread update it without locking.
     */
    public static AtomicInteger retryLoginCount = new AtomicInteger(0);

    private static int MAX_RETRY_LOGIN_COUNT = 3;

    private static boolean manualLogout = false;

    private static boolean retryLogout = false;

    /**
     * Only the context's main looper is used. Passing a null context throws here, before the
     * handler exists, so the instance is never half built.
     */
    EIMNotification(Context context, EIMState state) {
        this.mState = state;
        this.mMainThreadHandler = new MainThreadHandler(context.getMainLooper());
    }

    public class MainThreadHandler extends Handler {

        /**
         * Bound to the looper given by the constructor, so handleMessage always runs on that
         * looper's thread, whichever thread posted.
         */
        MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast per case with unchecked generic casts, so its element type depends
            // on which notify method posted that code. A wrong payload would fail only when a
            // listener reads an element, not at the cast itself.
            switch (msg.what) {
                case ACTION_CONNECTING:
                    // A null or non-String obj becomes "", so listeners are never handed a null
                    // id.
                    String userId = getUserId(msg.obj);
                    for (EIMConnectStatusListener listener : mState.getEim2ConnectStatusListeners()) {
                        String userID = listener.getUserId();
                        // Matching rule for connection and auth events: an empty listener id means
                        // "all users", and a non-empty id must equal the event id exactly,
                        // including case. For example, listeners with ids "", "u1" and "u2"
                        // receiving a connecting event for "u1" are called for "" and "u1" only.
                        // An event whose id became "" reaches only the empty-id listener.
                        if (TextUtils.isEmpty(userID)) {
                            listener.onConnecting(userId);
                        } else if (userID.equals(userId)) {
                            listener.onConnecting(userId);
                        }
                    }
                    break;

                // Same matching rule as the connecting case, applied to the connected callback.
                case ACTION_CONNECTED:
                    userId = getUserId(msg.obj);
                    for (EIMConnectStatusListener listener : mState.getEim2ConnectStatusListeners()) {
                        String userID = listener.getUserId();
                        if (TextUtils.isEmpty(userID)) {
                            listener.onConnected(userId);
                        } else if (userID.equals(userId)) {
                            listener.onConnected(userId);
                        }
                    }
                    break;

                // Same matching rule again, for disconnects. Listeners for other ids are skipped
                // without any callback.
                case ACTION_DISCONNECTED:
                    userId = getUserId(msg.obj);
                    for (EIMConnectStatusListener listener : mState.getEim2ConnectStatusListeners()) {
                        String userID = listener.getUserId();
                        if (TextUtils.isEmpty(userID)) {
                            listener.onDisconnected(userId);
                        } else if (userID.equals(userId)) {
                            listener.onDisconnected(userId);
                        }
                    }
                    break;

                // Auth events use a separate listener collection from connection events, so one
                // object must be registered in both to receive both kinds.
                case ACTION_AUTH_LOGIN:
                    userId = getUserId(msg.obj);
                    for (EIMAuthStatusListener listener : mState.getEim2AuthStatusListeners()) {
                        String userID = listener.getUserId();
                        if (TextUtils.isEmpty(userID)) {
                            listener.onLogin(userId);
                        } else if (userID.equals(userId)) {
                            listener.onLogin(userId);
                        }
                    }
                    break;

                case ACTION_AUTH_LOGOUT:
                    userId = getUserId(msg.obj);
                    for (EIMAuthStatusListener listener : mState.getEim2AuthStatusListeners()) {
                        String userID = listener.getUserId();
                        if (TextUtils.isEmpty(userID)) {
                            listener.onLogout(userId);
                        } else if (userID.equals(userId)) {
                            listener.onLogout(userId);
                        }
                    }
                    break;

                case ACTION_AUTH_KICKOUT:
                    // Throttle kick-out notifications and deliver them only in the main process
                    try {
                        // 5 * 60 * 1000L is 300000 ms, five minutes, passed to the throttle
                        // together with 10. When the check returns true, or the app is not running
                        // in its main process, the method returns and no auth listener is told of
                        // the kick-out.
                        if (Utils.antiShakeCheck(5 * 60 * 1000L, 10) || !DeviceUtil.isMainProcess(
                                AppContext.singleton().getContext())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reached only after both checks pass, so the user id is read and listeners
                    // are matched just for kick-outs that are actually delivered.
                    userId = getUserId(msg.obj);
                    for (EIMAuthStatusListener listener : mState.getEim2AuthStatusListeners()) {
                        String userID = listener.getUserId();
                        if (TextUtils.isEmpty(userID)) {
                            listener.onKickOut(userId);
                        } else if (userID.equals(userId)) {
                            listener.onKickOut(userId);
                        }
                    }
                    break;

                // Conversation events use a different rule: an empty-id listener gets the posted
                // list itself, and any other listener gets the list that
                // StoreAIMConversation.filterList returns for its id. Every later conversation
                // case repeats this rule with a different callback.
                case ACTION_CONVERSATION_CREATE:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            // This is the very list object the caller passed to the notify method.
                            // Every unfiltered listener shares it, so a listener that changes it
                            // affects the listeners called after it.
                            listener.onCreate((List<EIMConversation>) msg.obj);
                        } else {
                            // The filter runs once per listener per event, so a listener with an
                            // id never receives conversations that filterList excludes for that
                            // id.
                            listener.onCreate(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onUpdate((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onUpdate(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_DELETE:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onDelete((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onDelete(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_TITLE:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onTitleChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onTitleChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_ICON:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onIconChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onIconChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_STATUS:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onStatusChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onStatusChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_LAST_MESSAGE:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onLatestMessageChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onLatestMessageChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                // Unread counts follow the same split as the other conversation changes. A
                // listener with an id sees counts only for its filtered conversations.
                case ACTION_CONVERSATION_UPDATE_UNREAD_COUNT:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onUnreadCountChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onUnreadCountChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_TOPRANK:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onTopChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onTopChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_EVENT:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {

                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_ATME:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onAtMeStatusChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onAtMeStatusChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                case ACTION_CONVERSATION_UPDATE_MEMBERS_COUNT:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onMemberChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onMemberChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                // Refresh results are delivered with the same per-listener filtering as
                // incremental changes, so a filtered listener's refreshed view matches its
                // updates.
                case ACTION_CONVERSATION_ONREFRESHED:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onOnRefreshed((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onOnRefreshed(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;
                case ACTION_CONVERSATION_EXTENSIONCHANGED:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onRemoteExtChanged((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onRemoteExtChanged(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;
                // Silence changes are posted by notifySilencedChange and follow the common
                // conversation rule.
                case ACTION_CONVERSATION_SILENCED_CHANGE:
                    for (EIMConversationListener listener : mState.getConversationListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onSilenceChange((List<EIMConversation>) msg.obj);
                        } else {
                            listener.onSilenceChange(
                                    StoreAIMConversation.filterList(userId1, (List<EIMConversation>) msg.obj));
                        }
                    }
                    break;

                // Message events have no empty-id shortcut. StoreMessage.filterList is called for
                // every listener with whatever id it reports, including an empty one, and the
                // listener receives its result. The filter therefore runs once per listener for
                // each posted list.
                case ACTION_MESSAGE_RECEIVE:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageReceive(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_SENDING:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageSending(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_SEND_FAILED:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageSendFailed(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_SEND_SUCCESS:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageSendSuccess(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_UPDATE:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {

                    }
                    break;

                // Deletions are filtered like receipts, so a listener only sees deletions from the
                // messages filterList keeps for its id.
                case ACTION_MESSAGE_DELETE:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageDelete(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_BE_READ:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageBeRead(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_BE_RECALL:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageBeRecalled(eimMessages);
                    }
                    break;

                // Remote, remote-private and local extension changes are three separate codes,
                // each routed to its own callback with the same filtering.
                case ACTION_MESSAGE_CHANGED_REMOTE:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageRemoteExtChanged(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_CHANGED_REMOTE_PRIVATE:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageRemotePrivateExtChanged(eimMessages);
                    }
                    break;

                case ACTION_MESSAGE_CHANGED_LOCAL:
                    for (EIMMessageListener listener : mState.getMessageListeners()) {
                        List<EIMMessage> eimMessages = StoreMessage.filterList(listener.getEimUserId(),
                                (List<EIMMessage>) msg.obj);
                        listener.onMessageLocalExtChanged(eimMessages);
                    }
                    break;

                // Group creation is not filtered: every group listener receives the singleton list
                // built by notifyGroupCreate, whatever id it reports.
                case ACTION_GROUP_CREATE:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        listener.onCreate((List<EIMGroup>) msg.obj);
                    }
                    break;

                // Dismissals use the conversation-style rule, but filter through filterGroupList,
                // so an empty id gets the raw list and any other id gets the filtered groups.
                case ACTION_GROUP_DISMISSED:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onDismiss((List<EIMGroup>) msg.obj);
                        } else {
                            listener.onDismiss(
                                    StoreAIMConversation.filterGroupList(userId1, (List<EIMGroup>) msg.obj));

                        }
                    }
                    break;

                // Member lists are filtered with filterGroupMemberList rather than the group
                // filter, since the payload holds members, not groups.
                case ACTION_GROUP_MEMBER_ADD:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onMemberAdd((List<EIMGroupMember>) msg.obj);
                        } else {
                            listener.onMemberAdd(
                                    StoreAIMConversation.filterGroupMemberList(userId1,
                                            (List<EIMGroupMember>) msg.obj));

                        }
                    }
                    break;

                case ACTION_GROUP_MEMBER_DEL:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onMemberDel((List<EIMGroupMember>) msg.obj);
                        } else {
                            listener.onMemberDel(
                                    StoreAIMConversation.filterGroupMemberList(userId1,
                                            (List<EIMGroupMember>) msg.obj));

                        }
                    }
                    break;
                case ACTION_GROUP_MEMBER_UPDATE:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onMemberUpdate((List<EIMGroupMember>) msg.obj);
                        } else {
                            listener.onMemberUpdate(
                                    StoreAIMConversation.filterGroupMemberList(userId1,
                                            (List<EIMGroupMember>) msg.obj));

                        }
                    }
                    break;
                // Group kick-outs carry groups, not members, so they use filterGroupList like
                // dismissals.
                case ACTION_GROUP_KICK_OUT:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        String userId1 = listener.getEimUserId();
                        if (TextUtils.isEmpty(userId1)) {
                            listener.onKickOut((List<EIMGroup>) msg.obj);
                        } else {
                            listener.onKickOut(
                                    StoreAIMConversation.filterGroupList(userId1, (List<EIMGroup>) msg.obj));

                        }
                    }

                    break;
                // The payload is cast inside the loop, so it is re-read for each listener. Only
                // the conversation id reaches the callback. A listener with an id is called only
                // when it equals data.userId, so a null or different data.userId reaches only the
                // empty-id listeners.
                case ACTION_GROUP_ANNOUNT_CHANGED:
                    for (EIMGroupListener listener : mState.getGroupListeners()) {
                        AnnouncementData data = (AnnouncementData) msg.obj;
                        String userId1 = listener.getEimUserId();

                        if (TextUtils.isEmpty(userId1)) {
                            listener.onAnnountChanged(data.cid);
                        } else {
                            if (userId1.equals(data.userId)) {
                                listener.onAnnountChanged(data.cid);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The connection and auth notifiers do no null check. A null id is posted as is, and getUserId
     * turns it into "" when it is dispatched.
     */
    public void notifyConnecting(String userId) {
        sendMessage(ACTION_CONNECTING, userId);
    }

    public void notifyConnected(String userId) {
        sendMessage(ACTION_CONNECTED, userId);
    }

    public void notifyDisconnected(String userId) {
        sendMessage(ACTION_DISCONNECTED, userId);
    }

    public void notifyLogin(String userId) {
        sendMessage(ACTION_AUTH_LOGIN, userId);
    }

    public void notifyLogout(String userId) {
        sendMessage(ACTION_AUTH_LOGOUT, userId);
    }

    /**
     * Kick-outs are posted without any check. Throttling and the main-process test happen only
     * later, on the main thread, inside the handler.
     */
    public void notifyKickOut(String userId) {
        sendMessage(ACTION_AUTH_KICKOUT, userId);
    }

    /**
     * A null list is dropped here, but an empty list is still posted, so listeners can be called
     * with an empty list.
     */
    public void notifyConversationCreate(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        // Message.obtain takes a message from the framework pool, and the looper recycles it after
        // dispatch. No reference to it should be kept once it is posted.
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_CREATE;
        // The list is stored by reference. Changes the caller makes before the main thread
        // dispatches it are what the listeners see.
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationUpdate(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Posts the silence-change code, which the handler routes to onSilenceChange with the usual
     * conversation filtering.
     */
    public void notifySilencedChange(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_SILENCED_CHANGE;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationDelete(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_DELETE;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationOnRefreshed(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_ONREFRESHED;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationTitleChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_TITLE;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationIconChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_ICON;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationStatusChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_STATUS;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationExtensionChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_EXTENSIONCHANGED;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationLastMsgChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_LAST_MESSAGE;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationUnReadCountChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_UNREAD_COUNT;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationTopRankChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_TOPRANK;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Posts the event-change code with the same null guard as the other conversation notifiers.
     */
    public void notifyConversationEventChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_EVENT;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationAtMeStatusChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_ATME;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyConversationMembersCountChanged(List<EIMConversation> eimConversationList) {
        if (eimConversationList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_CONVERSATION_UPDATE_MEMBERS_COUNT;
        message.obj = eimConversationList;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Unlike the other message notifiers, this one records a tracking event for each received
     * message before posting. That tracking runs on the calling thread, not the main thread.
     */
    public void notifyMessageReceive(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }

        for (EIMMessage eimMessage : eimMessageList) {
            // Null entries and entries without a content type are skipped only for tracking. They
            // stay in the list that is posted to listeners.
            if (eimMessage == null) {
                continue;
            }
            if (eimMessage.getContentType() == null) {
                continue;
            }

            // Each message gets its own map, built from its conversation id, so the extra key
            // added next does not leak between messages.
            Map utMap = EIMUTManager.getDefaultMap(eimMessage.getConvId());

            // The content type's value is turned into a string by concatenating it with "", so an
            // int value of 3 is stored as "3".
            utMap.put("limoo_biztype_ext", "" + eimMessage.getContentType().getValue());
            // One exposure event is sent per tracked message, and the three segments are joined
            // with dots into a single identifier string. A list of five valid messages therefore
            // produces five events, followed by one posted message.
            EIMUTManager.getInstance().trackExposureView(null, "IM", "IM_RECEIVE_MESSAGE",
                    String.format("%s.%s.%s", "bx24059", "cx94179", "1"), utMap);
        }

        // Posting happens after the loop, so listeners are called only after every message in the
        // list has been tracked.
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_RECEIVE;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageSending(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_SENDING;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageSendFailed(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_SEND_FAILED;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageSendSuccess(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_SEND_SUCCESS;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Posts the update code with the same null guard as the other message notifiers.
     */
    public void notifyMessageUpdate(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_UPDATE;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageDelete(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_DELETE;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageBeRead(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_BE_READ;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageBeRecall(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_BE_RECALL;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageRemoteExtChanged(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_CHANGED_REMOTE;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageRemotePrivateExtChanged(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_CHANGED_REMOTE_PRIVATE;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyMessageLocalExtChanged(List<EIMMessage> eimMessageList) {
        if (eimMessageList == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_MESSAGE_CHANGED_LOCAL;
        message.obj = eimMessageList;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * The single group is wrapped in a singleton list so the handler can cast the payload to
     * List<EIMGroup>. That list is immutable, so a listener that tries to add or remove entries
     * gets an UnsupportedOperationException.
     */
    public void notifyGroupCreate(EIMGroup group) {
        if (group == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_CREATE;
        message.obj = Collections.singletonList(group);
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Takes a list directly, unlike group creation. A null list is dropped, and an empty one is
     * still posted.
     */
    public void notifyGroupDismissed(List<EIMGroup> group) {
        if (group == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_DISMISSED;
        message.obj = group;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyGroupUpdate(EIMGroup group) {
        if (group == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_UPDATE;
        message.obj = group;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Member add, delete and update notifiers share the same shape: null lists are dropped and the
     * list is posted by reference for member filtering.
     */
    public void notifyGroupMemberAdd(List<EIMGroupMember> member) {
        if (member == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_MEMBER_ADD;
        message.obj = member;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyGroupMemberDel(List<EIMGroupMember> member) {
        if (member == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_MEMBER_DEL;
        message.obj = member;
        mMainThreadHandler.sendMessage(message);
    }

    public void notifyGroupMemberUpdate(List<EIMGroupMember> member) {
        if (member == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_MEMBER_UPDATE;
        message.obj = member;
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Kick-outs are posted as the caller's list, which the handler passes through filterGroupList
     * for listeners that report an id.
     */
    public void notifyGroupKickout(List<EIMGroup> group) {
        if (group == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_KICK_OUT;
        message.obj = group;
        mMainThreadHandler.sendMessage(message);

    }

    /**
     * Only a null or empty conversation id is rejected. userId may be null or empty, in which case
     * only listeners with an empty id are notified.
     */
    public void notifyAnnouncementChanged(String userId, String cid, EIMGroupAnnouncement groupAnnouncement) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        Message message = Message.obtain();
        message.what = ACTION_GROUP_ANNOUNT_CHANGED;
        // Bundles the conversation id and user id so the handler can match listeners by user and
        // pass on the conversation id.
        message.obj = new AnnouncementData(cid, userId);
        mMainThreadHandler.sendMessage(message);
    }

    /**
     * Returns the payload when it is a String and "" otherwise. The instanceof test already
     * rejects null, so a null or an Integer payload both give "", and the catch is never reached
     * in practice.
     */
    private String getUserId(Object object) {
        try {
            if (object == null || !(object instanceof String)) {
                return "";
            }
            return (String) object;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Shared by the six connection and auth notifiers. It posts the id without validation, leaving
     * null handling to getUserId at dispatch time.
     */
    private void sendMessage(int what, String userId) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = userId;
        mMainThreadHandler.sendMessage(message);
    }
}
