/*
 * Connects the app's message API to the per-user AIMModule message service, and turns SDK message
 * events back into app notifications. Outgoing calls (send, resend, recall, delete, read, history
 * paging, extension edits) look up the AIMModule for a user id and forward to its message service.
 * Results come back either through an EIMFutureTask or only as log and metric entries. Incoming
 * events take a fixed path: per-user inner listeners turn SDK lists into StoreMessage lists and
 * hand them to EIMMsgCache, which calls the onCache* methods here. Those methods wrap messages as
 * EIMMessageImpl and dispatch them through mState's notification hub. Events only flow for a user
 * after addMessageListener has registered that user's listeners while an AIMModule exists.
 */
package me.ele.im.base.message;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.dingpaas.aim.AIMMessage;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMMsgChangeListener;
import com.alibaba.dingpaas.aim.AIMMsgDeleteMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgListMsgsReadStatus;
import com.alibaba.dingpaas.aim.AIMMsgListNextMsgsListener;
import com.alibaba.dingpaas.aim.AIMMsgListPreviousMsgsListener;
import com.alibaba.dingpaas.aim.AIMMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgLocalExtensionUpdateInfo;
import com.alibaba.dingpaas.aim.AIMMsgReSendMessage;
import com.alibaba.dingpaas.aim.AIMMsgReSendMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgReadStatus;
import com.alibaba.dingpaas.aim.AIMMsgRecallMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgSendMediaProgress;
import com.alibaba.dingpaas.aim.AIMMsgSendMessage;
import com.alibaba.dingpaas.aim.AIMMsgSendMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgSendMsgToLocalListener;
import com.alibaba.dingpaas.aim.AIMMsgSendStatus;
import com.alibaba.dingpaas.aim.AIMMsgSourceType;
import com.alibaba.dingpaas.aim.AIMMsgUpdateLocalExtensionListener;
import com.alibaba.dingpaas.aim.AIMNewMessage;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConfig;
import me.ele.im.base.EIMFutureTask;
import me.ele.im.base.EIMMessageListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMState;
import me.ele.im.base.InvocationFuture;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.atmsg.AtMsgLocal;
import me.ele.im.base.message.atmsg.EIMAtMsgCache;
import me.ele.im.base.message.storemsg.StoreMessage;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.LimooLogUtil;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.base.utils.UI;

/**
 * Implements both EIMMsgCache callback interfaces so the inner listeners can pass this outer
 * instance to the cache, which later calls the onCache* methods with the processed lists.
 */
public class EIMMsgServiceImpl implements EIMMsgCache.onCacheMsgChangeListener, EIMMsgCache.onCacheMsgListener,
        EIMMsgService {

    private static final String TAG = "EIMMsgServiceImpl";

    /**
     * Holds the registered EIMMessageListeners and the notification hub that every onCache* method
     * reports to.
     */
    private EIMState mState;
    /**
     * At most one EIMMsgListener per user id, as long as they are added through
     * initIM2MsgListener. The exact instance is kept so removeIM2MsgListener can detach the same
     * object from the SDK. CopyOnWriteArrayList lets lookups iterate while another thread adds or
     * removes.
     */
    private List<EIMMsgListener> msgListeners;
    private List<EIMMsgChangeListener> msgChangeListeners;

    /**
     * Receives the raw SDK event lists from the inner listeners and calls back into this class. It
     * is built from config.beOpenCache and config.cacheTime.
     */
    private EIMMsgCache eimMsgCache;
    /**
     * Fed with received and recalled messages, and queried by the @-message methods.
     */
    private EIMAtMsgCache eimAtMsgCache;

    public EIMMsgServiceImpl(EIMState state, EIMConfig config) {
        this.mState = state;
        this.eimMsgCache = new EIMMsgCache(config.beOpenCache, config.cacheTime);
        this.eimAtMsgCache = new EIMAtMsgCache(state.getContext());
        msgListeners = new CopyOnWriteArrayList<>();
        msgChangeListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Linear scan that returns the first tracked listener whose stored user id equals eimUserID.
     * It returns null for an empty id or an empty list, and listeners stored with an empty id
     * never match.
     */
    private EIMMsgListener getMsgListener(String eimUserID) {
        if (msgListeners == null || msgListeners.size() == 0 || TextUtils.isEmpty(eimUserID)) {
            return null;
        }

        for (EIMMsgListener msgListener : msgListeners) {
            if (msgListener != null && !TextUtils.isEmpty(msgListener.getEimUserID())
                    && eimUserID.equals(msgListener.getEimUserID())) {
                return msgListener;
            }
        }

        return null;
    }

    /**
     * Same lookup as getMsgListener, but over the change-listener list.
     */
    private EIMMsgChangeListener getMsgChangeListener(String eimUserID) {
        if (msgChangeListeners == null || msgChangeListeners.size() == 0 || TextUtils.isEmpty(eimUserID)) {
            return null;
        }

        for (EIMMsgChangeListener msgListener : msgChangeListeners) {
            if (msgListener != null && !TextUtils.isEmpty(msgListener.getEimUserID())
                    && eimUserID.equals(msgListener.getEimUserID())) {
                return msgListener;
            }
        }

        return null;
    }

    private boolean isHaveMsgListener(String eimUserID) {
        EIMMsgListener imMsgListener = getMsgListener(eimUserID);

        if (imMsgListener != null) {
            return true;
        }

        return false;
    }

    private boolean isHaveMsgChangeListener(String eimUserID) {
        EIMMsgChangeListener imMsgChangeListener = getMsgChangeListener(eimUserID);

        if (imMsgChangeListener != null) {
            return true;
        }

        return false;
    }

    /**
     * Attaches both SDK listener kinds for userId, and does nothing when EIMClient has no
     * AIMModule for that user. Any exception from the SDK is printed and swallowed, so callers get
     * no failure signal.
     */
    private void initIM2MsgListener(final String userId) {
        final AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {
            try {
                // The lookup keeps one listener of each kind per user id, so one user's SDK events
                // are not forwarded into the cache twice.
                if (!isHaveMsgListener(userId)) {
                    AIMMsgListener listener = new EIMMsgListener(userId);
                    msgListeners.add((EIMMsgListener) listener);
                    aimModule.getMsgService().addMsgListener(listener);
                }

                if (!isHaveMsgChangeListener(userId)) {
                    AIMMsgChangeListener changelistener = new EIMMsgChangeListener(userId);
                    msgChangeListeners.add((EIMMsgChangeListener) changelistener);
                    aimModule.getMsgService().addMsgChangeListener(changelistener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes initIM2MsgListener for a user: it drops the tracked instances from the local lists
     * and detaches those same objects from the SDK message service. Without a module it does
     * nothing, and the tracked entries stay.
     */
    private void removeIM2MsgListener(final String userId) {

        final AIMModule aimModule = EIMClient.getAIMModule(userId);

        if (aimModule != null) {
            try {
                EIMMsgListener removeListener = getMsgListener(userId);
                if (removeListener != null) {
                    msgListeners.remove(removeListener);
                    aimModule.getMsgService().removeMsgListener((EIMMsgListener) removeListener);
                }

                EIMMsgChangeListener removeChangelistener = getMsgChangeListener(userId);
                if (removeChangelistener != null) {
                    msgChangeListeners.remove(removeChangelistener);
                    aimModule.getMsgService().removeMsgChangeListener(removeChangelistener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMessageListener(String userId, EIMMessageListener listener) throws RuntimeException {
        // Removing before re-adding gives each call a fresh pair of SDK listeners for the user,
        // instead of stacking duplicates. Both steps depend on an AIMModule existing.
        removeIM2MsgListener(userId);

        initIM2MsgListener(userId);

        // The app listener is added to mState even when no AIMModule was found, so it only hears
        // events once some SDK listener is feeding the cache.
        mState.addMessageListener(listener);
    }

    /**
     * Only detaches the app listener from mState. The per-user SDK listeners stay registered, so
     * cache callbacks and notifications keep running.
     */
    @Override
    public void removeMessageListener(EIMMessageListener listener) {
        EIMLogUtil.d(TAG, "removeMessageListener");
        mState.removeMessageListener(listener);
    }

    @Override
    public InvocationFuture<Boolean> deleteMessage(final String userId, final String cid,
            EIMConversationTypeEnum conversationType,
            String messageIds) {

        // The task gets a result only from the SDK callbacks below. When IM2 is off or the module
        // or its message service is missing, nothing here invokes its callback.
        final EIMFutureTask<Boolean> futureTask = new EIMFutureTask<>();

        if (EIMClient.useIm2()) {
            AIMModule aimModule = EIMClient.getAIMModule(userId);
            if (aimModule != null && aimModule.getMsgService() != null) {
                // The single messageIds string is wrapped into a one-element list, so each call
                // deletes exactly one message in conversation cid.
                aimModule.getMsgService().deleteMessage(cid,
                        new ArrayList<>(Collections.singleton(messageIds)), new AIMMsgDeleteMsgListener() {
                            @Override
                            public void onSuccess() {
                                futureTask.getCallback().onSuccess(true);
                            }

                            @Override
                            public void onFailure(DPSError dpsError) {
                                // The numeric SDK error code is turned into a string for the app
                                // callback, and the reason text passes through unchanged.
                                futureTask.getCallback().onFailed(String.valueOf(dpsError.code), dpsError.reason);
                            }
                        });
            }
        }

        return futureTask;
    }

    /**
     * 2.0 接口加载消息列表
     */
    @Override
    public InvocationFuture<List<EIMMessage>> queryMessageHistory(final String userId,
            final String cid,
            EIMConversationTypeEnum conversationType,
            EIMMessageQueryArgs message,
            int unreadCount) {
        final EIMFutureTask<List<EIMMessage>> futureTask = new EIMFutureTask<>();

        final AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {

            // With no anchor message, -1 is passed to the SDK as the time cursor; otherwise the
            // anchor's create time is used.
            long createTime = -1;
            if (message != null) {
                createTime = message.getCreateTime();
            }
            int unread = unreadCount;

            // With an anchor, one extra message is requested because the result may include the
            // anchor itself, which beClear checks for. For example, unreadCount 20 plus an anchor
            // asks the SDK for 21.
            if (message != null) {
                unread = unread + 1;
            }

            aimModule.getMsgService().listPreviousMsgs(cid, createTime, unread,
                    new AIMMsgListPreviousMsgsListener() {

                        // True only when the SDK returned exactly one message, reports no more,
                        // and that message's mid equals the anchor's id. In that case there is
                        // nothing older than the anchor, so an empty list is delivered.
                        private boolean beClear(ArrayList<AIMMessage> messages, boolean hasMore) {
                            if (messages != null
                                    && messages.size() == 1
                                    && !hasMore) {
                                AIMMessage aimMessage = messages.get(0);
                                if (aimMessage != null
                                        && !TextUtils.isEmpty(aimMessage.getMid())) {

                                    String id = "";
                                    if (message != null) {
                                        id = message.getId();
                                    }

                                    if (aimMessage.getMid().equals(id)) {
                                        return true;
                                    }
                                }
                            }

                            return false;
                        }

                        @Override
                        public void onSuccess(ArrayList<AIMMessage> arrayList, boolean hasMore) {

                            if (beClear(arrayList, hasMore)) {
                                futureTask.getCallback().onSuccess(new ArrayList<>());
                            } else {
                                // Otherwise every returned message is tagged with userId through
                                // StoreMessage.parseList and wrapped as EIMMessageImpl. A
                                // multi-message result is passed on as it came from the SDK.
                                futureTask.getCallback()
                                        .onSuccess(parseIm2Msg(StoreMessage.parseList(userId, arrayList)));
                            }
                        }

                        @Override
                        public void onFailure(ArrayList<ArrayList<AIMMessage>> sub, final DPSError e) {

                            // The failure goes to the caller first, then a count error is logged
                            // with cid, the error text and the 2.0 SDK version.
                            futureTask.getCallback().onFailed(String.valueOf(e.code), e.getReason());

                            Apf2Utils.logCountError("LoadMessageListFail", null, new HashMap<String, Object>() {
                                {
                                    put("cid", cid);
                                    put("msg", e.toString());
                                    put("version", EIMSdkVer.SDK_2_0.version);
                                }
                            });
                        }

                    });
        }
        return futureTask;
    }

    /**
     * 2.0 接口加载消息列表
     */
    @Override
    public InvocationFuture<MsgListWrapper> queryMessageNextHistory(final String userId,
            final String cid,
            EIMConversationTypeEnum conversationType,
            EIMMessageQueryArgs message,
            int count) {

        final EIMFutureTask<MsgListWrapper> futureTask = new EIMFutureTask<>();

        final AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {

            long createTime = -1;
            if (message != null) {
                createTime = message.getCreateTime();
            }

            // Same extra-slot rule as queryMessageHistory: an anchor raises the count by one, so
            // count 10 becomes 11.
            int unreadCount = count;
            if (message != null) {
                unreadCount = unreadCount + 1;
            }
            aimModule.getMsgService()
                    .listNextMsgs(cid, createTime, unreadCount, new AIMMsgListNextMsgsListener() {
                        @Override
                        public void onSuccess(ArrayList<AIMMessage> arrayList, boolean hasMore) {
                            // hasMore is carried into MsgListWrapper so the caller can decide
                            // whether to page forward again.
                            futureTask.getCallback().onSuccess(
                                    MsgListWrapper.build(parseIm2Msg(StoreMessage.parseList(userId, arrayList)), hasMore));
                        }

                        @Override
                        public void onFailure(ArrayList<ArrayList<AIMMessage>> sub, final DPSError e) {

                            futureTask.getCallback().onFailed(String.valueOf(e.code), e.getReason());

                            ApfUtils.logCount("LoadMessageNextListFail", null, new HashMap<String, Object>() {
                                {
                                    put("cid", cid);
                                    put("msg", e.toString());
                                    put("version", EIMSdkVer.SDK_2_0.version);
                                }
                            });
                        }

                    });
        }
        return futureTask;
    }

    /**
     * 2.0 接口 从某个时间点加载消息列表
     */
    @Override
    public InvocationFuture<MsgListWrapper> queryMessageNextHistoryFromTime(final String userId,
            final String cid,
            EIMConversationTypeEnum conversationType,
            long loadFromTime, int count) {

        final EIMFutureTask<MsgListWrapper> futureTask = new EIMFutureTask<>();

        final AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {

            // Unlike queryMessageNextHistory, the caller's time and count go to listNextMsgs
            // unchanged, with no anchor adjustment.
            aimModule.getMsgService()
                    .listNextMsgs(cid, loadFromTime, count, new AIMMsgListNextMsgsListener() {
                        @Override
                        public void onSuccess(ArrayList<AIMMessage> arrayList, boolean hasMore) {
                            futureTask.getCallback().onSuccess(
                                    MsgListWrapper.build(parseIm2Msg(StoreMessage.parseList(userId, arrayList)), hasMore));
                        }

                        @Override
                        public void onFailure(ArrayList<ArrayList<AIMMessage>> sub, final DPSError e) {

                            futureTask.getCallback().onFailed(String.valueOf(e.code), e.getReason());

                            ApfUtils.logCount("LoadMessageNextListFail", null, new HashMap<String, Object>() {
                                {
                                    put("cid", cid);
                                    put("msg", e.toString());
                                    put("version", EIMSdkVer.SDK_2_0.version);
                                }
                            });
                        }

                    });
        }
        return futureTask;
    }

    /**
     * Resends the wrapped AIMMessage by its cid and localid. The outcome is only logged or
     * reported as a metric, and nothing is returned to the caller.
     */
    @Override
    public void resendMessage(final String userId, final EIMConversation conv, final EIMMessage eimMessage,
            Map<String, String> extension) {
        if (eimMessage == null) {
            return;
        }
        AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {
            // eimMessage must be an EIMMessageImpl; any other implementation makes this cast throw
            // ClassCastException.
            AIMMessage aimMessage = ((EIMMessageImpl) eimMessage).getAimMessage();
            if (aimMessage != null) {
                // The resend descriptor gets an empty map of its own. The caller's extension map
                // goes in as the final argument instead, copied or replaced with an empty map when
                // null.
                AIMMsgReSendMessage aimMsgReSendMessage =
                        new AIMMsgReSendMessage(aimMessage.cid, aimMessage.localid, new HashMap<String, String>());
                aimModule.getMsgService().resendMessage(aimMsgReSendMessage, new AIMMsgReSendMsgListener() {
                    @Override
                    public void onSuccess(AIMMessage aimMessage) {
                        EIMLogUtil.i(TAG, "resend message success");
                    }

                    @Override
                    public void onFailure(final DPSError aimError) {
                        // Error codes 500000 through 500099 and 400350000 make the app show a
                        // toast about sensitive content before the failure is logged.
                        if ((aimError.code >= 500000 && aimError.code <= 500099)
                                || aimError.code == 400350000) {//服务端的特殊code
                            UI.showToast(AppContext.singleton().getContext(), "消息中含有敏感内容");
                        }

                        Apf2Utils.logCountError("ResendMessageFail", null, new HashMap<String, Object>() {
                            {
                                // conv is dereferenced only here, inside the failure path, so a
                                // null conversation throws only when a resend fails.
                                put("cid", conv.getId());
                                put("sendMessage", eimMessage.toString());
                                put("msg", aimError.toString());
                                put("version", EIMSdkVer.SDK_2_0.version);
                            }
                        });
                    }

                    @Override
                    public void onProgress(double v) {
                    }


                }, extension == null ? new HashMap<String, String>() : new HashMap<>(extension));
            }
        }

    }

    /**
     * Synchronized on this service. A null message, a missing module or a missing AIMMessage all
     * fail the listener at once with an empty DPSError; if the listener is also null, the call
     * simply returns.
     */
    @Override
    public synchronized void recallMessage(final String userId, final EIMMessage eimMessage,
            AIMMsgRecallMsgListener aimMsgRecallMsgListener) {

        if (eimMessage == null) {
            if (aimMsgRecallMsgListener != null) {
                aimMsgRecallMsgListener.onFailure(new DPSError());
            }
            return;
        }

        AIMModule aimModule = EIMClient.getAIMModule(userId);
        AIMMessage aimMessage = ((EIMMessageImpl) eimMessage).getAimMessage();
        if (aimModule == null || aimMessage == null) {
            if (aimMsgRecallMsgListener != null) {
                aimMsgRecallMsgListener.onFailure(new DPSError());
            }
            return;
        }

        // Recall is addressed by conversation id plus the server message id (mid), not the localid
        // used for resend, so the message must already have a mid.
        aimModule.getMsgService().recallMessage(eimMessage.getConvId(),
                //使用msg id
                ((EIMMessageImpl) eimMessage).getAimMessage().getMid(), aimMsgRecallMsgListener);

    }

    @Override
    public void sendMessage(String userId, String cid,
            EIMConversationTypeEnum conversationType,
            EIMMessage eimMessage,
            Map<String, String> extension) {
        // Fills in the SDK version currently reported by EIMClient and uses the full sendMessage
        // overload.
        sendMessage(userId, cid, conversationType, EIMClient.getImSdkVer(), eimMessage, extension);
    }

    /**
     * Writes the pending AIMMsgSendMessage into local storage only, without sending it. Both
     * outcomes are only logged.
     */
    @Override
    public void sendMessageToLocal(String userId,
            String cid, EIMConversationTypeEnum conversationType,
            EIMMessage eimMessage) {

        if (eimMessage == null) {
            return;
        }

        final AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {

            // Only messages built for sending carry an AIMMsgSendMessage; received messages have
            // none, so they make this a no-op.
            final AIMMsgSendMessage aimMsgSend = ((EIMMessageImpl) eimMessage).getAimMsgSendMessage();
            if (aimMsgSend == null) {
                return;
            }
            aimModule.getMsgService().sendMessageTolocal(aimMsgSend, new AIMMsgSendMsgToLocalListener() {
                @Override
                public void onSuccess(AIMMessage aimMessage) {
                    EIMLogUtil.i(TAG, "send message to local success");
                }

                @Override
                public void onFailure(DPSError e) {
                    // The log entry records the conversation id, error code and reason, and
                    // attaches the DPSError as a detail.
                    LogMsg.buildMsg(String.format("[sendMessageToLocal] onException, conversationId: %s, code: %s, reason: %s",
                            cid, String.valueOf(e.code), e.reason))
                            .tag(TAG)
                            .addDetail(6, e)
                            .submit();
                }
            });
        }

    }

    /**
     * Edits the pending send message in memory with a copy of localExt, and makes no SDK call. The
     * copy travels with this object the next time it is passed to sendMessage. A null map leaves
     * the current localExtension as it is.
     */
    @Override
    public void setLocalExt(EIMMessage eimMessage, Map<String, String> localExt) {
        if (eimMessage == null) {
            return;
        }
        if (EIMClient.useIm2()) {
            AIMMsgSendMessage aimMsgSendMessage = ((EIMMessageImpl) eimMessage).getAimMsgSendMessage();
            if (aimMsgSendMessage != null && localExt != null) {
                aimMsgSendMessage.localExtension = new HashMap<>(localExt);
            }
        }
    }

    /**
     * Prefers the pending send message. Only when the wrapper holds no send message does it write
     * the extension onto the wrapped AIMMessage instead. The map is copied, so later edits to
     * remoteExt do not reach the message, and a null map changes nothing.
     */
    @Override
    public void setRemoteExt(EIMMessage eimMessage, Map<String, String> remoteExt) {
        if (eimMessage == null) {
            return;
        }


        EIMLogUtil.i(TAG, "[setRemoteExt] messageId: " + eimMessage.getId());

        if (EIMClient.useIm2()) {
            EIMMessageImpl eimMessageImpl = (EIMMessageImpl) eimMessage;

            AIMMsgSendMessage aimMsgSendMessage = eimMessageImpl.getAimMsgSendMessage();
            if (aimMsgSendMessage != null) {
                if (remoteExt != null) {
                    aimMsgSendMessage.extension = new HashMap<>(remoteExt);
                }
            } else {
                AIMMessage aimMessage = eimMessageImpl.getAimMessage();
                if (aimMessage != null && remoteExt != null) {
                    aimMessage.extension = new HashMap<>(remoteExt);
                }
            }
        }

    }

    /**
     * Replaces the wrapped AIMMessage's extension in memory with a copy of diffExtension when the
     * IM2 path is active; no SDK request is sent.
     */
    @Override
    public InvocationFuture<Void> updateRemoteExt(EIMMessage eimMessage, Map<String, String> diffExtension) {
        if (eimMessage == null) {
            return new EIMFutureTask<>();
        }

        EIMLogUtil.i(TAG, String.format("[updateRemoteExt] messageId: %s", eimMessage.getId()));

        EIMFutureTask<Void> eimFutureTask = new EIMFutureTask<>();

        if (EIMClient.useIm2()) {
            AIMMessage aimMessage = ((EIMMessageImpl) eimMessage).getAimMessage();
            if (aimMessage != null) {
                aimMessage.extension = new HashMap<>(diffExtension);
            }
        }

        return eimFutureTask;
    }

    /**
     * Persists local extension data for one message through the SDK's updateLocalExtension. Both
     * callbacks are silent apart from logging the failure.
     */
    @Override
    public void updateLocalExt(String userId, EIMMessage eimMessage, Map<String, String> localExt) {

        if (eimMessage == null) {
            return;
        }

        if (EIMClient.useIm2()) {
            AIMModule aimModule = EIMClient.getAIMModule(userId);
            if (aimModule != null) {
                AIMMessage aimMessage = ((EIMMessageImpl) eimMessage).getAimMessage();
                if (aimMessage != null) {
                    AIMMsgLocalExtensionUpdateInfo aimMsgLocalExtensionUpdateInfo =
                            new AIMMsgLocalExtensionUpdateInfo();
                    // The conversation id comes from the conversation EIMConvManager currently
                    // holds, not from the message, while localid comes from the message. The
                    // update therefore targets that localid inside the current conversation.
                    aimMsgLocalExtensionUpdateInfo.cid = EIMConvManager.getInstance().getCid();
                    aimMsgLocalExtensionUpdateInfo.localid = aimMessage.localid;

                    // A null localExt leaves the update info's extension unset, and the request is
                    // still sent.
                    if (localExt != null) {
                        aimMsgLocalExtensionUpdateInfo.extension = new HashMap<String, String>(localExt);
                    }
                    aimModule.getMsgService().updateLocalExtension(
                            new ArrayList<>(Collections.singleton(aimMsgLocalExtensionUpdateInfo)),
                            new AIMMsgUpdateLocalExtensionListener() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure(DPSError e) {
                                    LogMsg.buildMsg(String.format("[updateLocalExt] onException, messageId: %s, code: %s, reason: %s",
                                            eimMessage.getId(), String.valueOf(e.code), e.reason))
                                            .tag(TAG).e()
                                            .addDetail(6, e)
                                            .submit();
                                }
                            });
                }
            }
        }
    }

    /**
     * eimMessage must be non-null; it is dereferenced without a check. The task is completed only
     * if a module with a message service exists.
     */
    @Override
    public InvocationFuture<AIMMsgReadStatus> queryReadStatus(String userId, EIMMessage eimMessage) {
        EIMFutureTask<AIMMsgReadStatus> futureTask = new EIMFutureTask<>();

        AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null && aimModule.getMsgService() != null) {
            aimModule.getMsgService().listMessagesReadStatus(eimMessage.getConvId(), eimMessage.getId(),
                    new AIMMsgListMsgsReadStatus() {

                        @Override
                        public void onSuccess(AIMMsgReadStatus aimMsgReadStatus) {
                            futureTask.getCallback().onSuccess(aimMsgReadStatus);
                        }

                        @Override
                        public void onFailure(DPSError dpsError) {
                            // Unlike deleteMessage, the failure text here is the developer message
                            // rather than the reason.
                            futureTask.getCallback().onFailed(String.valueOf(dpsError.code), dpsError.getDeveloperMessage());
                        }

                    });
        }
        return futureTask;
    }

    /**
     * Synchronized; marks one message read by its cid and mid. No listener is passed, so the
     * caller learns nothing of the outcome.
     */
    @Override
    public synchronized void readMessage(final String userId, final EIMMessage eimMessage) {
        if (eimMessage == null) {
            return;
        }

        AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {

            AIMMessage aimMessage = ((EIMMessageImpl) eimMessage).getAimMessage();
            if (aimMessage != null) {

                //更新已读
                aimModule.getMsgService()
                        .updateMessageToRead(aimMessage.cid, new ArrayList<>(Collections.singletonList(aimMessage.mid)));
            }
        }

    }

    @Override
    public void getAtMessage(String userId, String conversationId, boolean isIncludeUnReadMsg,
            EIMRequestCallback<AtMsgLocal> callback) {

        // While the new @-member switch is off, the callback gets a null success at once, so
        // callback must be non-null in that case.
        if (!LimooSwitchManager.beOpenNewAtMemberSecond()) {
            callback.onSuccess(null);
            return;
        }

        // When the switch is on and the cache exists, the callback is answered by EIMAtMsgCache.
        // isIncludeUnReadMsg is passed through unchanged.
        if (eimAtMsgCache != null) {
            eimAtMsgCache.getAtMessage(userId, conversationId, callback, isIncludeUnReadMsg);
        }
    }

    @Override
    public String getAtMessageType(EIMConversation conversation) {
        // An empty string stands for "no @ type" both when the feature switch is off and when no
        // cache exists.
        if (!LimooSwitchManager.beOpenNewAtMemberSecond()) {
            return "";
        }

        if (eimAtMsgCache == null) {
            return "";
        }

        return eimAtMsgCache.getAtMsgType(conversation);
    }

    @Override
    public void getAtMessageType(String userId, String cid, EIMRequestCallback<String> eimRequestCallback) {

        // Same gate as the synchronous overload, but the empty string is delivered through the
        // callback.
        if (!LimooSwitchManager.beOpenNewAtMemberSecond()) {
            eimRequestCallback.onSuccess("");
            return;
        }

        if (eimAtMsgCache != null) {
            eimAtMsgCache.getAtMsgType(userId, cid, eimRequestCallback);
        }
    }

    @Override
    public int isStartAtContent(String content) {

        // Returns 0 without a cache; otherwise the cache's own result for the content is returned
        // as is.
        if (eimAtMsgCache == null) {
            return 0;
        }

        return eimAtMsgCache.isStartAtContent(content);
    }

    /**
     * Main send path: captures the start time and message type before calling the SDK, so both
     * callbacks can report the send cost and type. A null message or a missing module does
     * nothing, with no callback to the caller.
     */
    @Override
    public void sendMessage(String userId, String cid,
            EIMConversationTypeEnum conversationType,
            EIMSdkVer eimSdkVer,
            EIMMessage eimMessage,
            Map<String, String> extension) {
        if (eimMessage == null) {
            return;
        }

        final AIMModule aimModule = EIMClient.getAIMModule(userId);
        if (aimModule != null) {
            // Cost is measured in milliseconds from this point. For example, a send started at
            // 1000 that succeeds at 1350 reports message_send_cost 350.
            final long startTime = System.currentTimeMillis(); // 记录发送时间

            EIMMessageImpl eimMessageImpl = (EIMMessageImpl) eimMessage;
            AIMMsgSendMessage aimMsgSendMessage = eimMessageImpl.getAimMsgSendMessage();

            // Computed once up front, since the callbacks run later; it is -1 when the send
            // message or its content is missing.
            final int type = getMessageType(aimMsgSendMessage); // 记录消息类型

            aimModule.getMsgService().sendMessage(aimMsgSendMessage, new AIMMsgSendMsgListener() {
                @Override
                public void onSuccess(final AIMMessage aimMessage) {
                    // Success metric: status 1, elapsed cost, the tags from getTags and a detail
                    // string.
                    Apf2Utils.logCustomAddTags("limoo_message_send",
                            new HashMap<String, Number>() {
                                {
                                    put("message_send_status", 1);
                                    put("message_send_cost", System.currentTimeMillis() - startTime);
                                }
                            },
                            getTags(userId, type),
                            new HashMap<String, Object>() {
                                {
                                    put("detail", "Message send succeed");
                                }
                            }
                    );

                    // 消息送达埋点。
                    Map<String, String> utArgs = EIMUTManager.getDefaultMap(cid);
                    // The content type value is added to the tracking arguments only when the
                    // message has one; otherwise the default map for cid is sent as is.
                    if (eimMessage.getContentType() != null) {
                        utArgs.put("limoo_biztype_ext", eimMessage.getContentType().getValue() + "");
                    }

                    EIMUTManager.getInstance().trackExposureView(null, "IM", "IM_SEND_MESSAGE",
                            String.format("%s.%s.%s",
                                    "bx24059",
                                    "cx94163",
                                    "1"
                            ),
                            utArgs);
                }

                @Override
                public void onFailure(final DPSError aimError) {

                    // Same server-code check as resendMessage, so a send refused for content shows
                    // the same toast.
                    if ((aimError.code >= 500000 && aimError.code <= 500099)
                            || aimError.code == 400350000) {//服务端的特殊code
                        UI.showToast(AppContext.singleton().getContext(), "消息中含有敏感内容");
                    }

                    LimooLogUtil.LogE("sendMessage.error:" + aimError.toString());

                    // Failure metric: status 0 plus the elapsed cost, the same tags, and the error
                    // code and text as extra detail.
                    Apf2Utils.logCustomAddTags(
                            "limoo_message_send",
                            new HashMap<String, Number>() {
                                {
                                    put("message_send_status", 0);
                                    put("message_send_cost", System.currentTimeMillis() - startTime);
                                }
                            },
                            getTags(userId, type),
                            new HashMap<String, Object>() {
                                {
                                    put("detail", "Message send failed");
                                    put("code", aimError.code + "");
                                    put("msg", aimError.toString());
                                }
                            }
                    );
                }

                @Override
                public void onProgress(double v) {

                }

            }, extension == null ? new HashMap<String, String>() : new HashMap<>(extension));
        }
    }


    /**
     * Called by eimMsgCache after an onAddedMessages event. Messages still in SENDING status are
     * announced as sending first; then messages whose status is SENT_SUCCESS are announced as
     * received.
     */
    @Override
    public void onCacheAddedMessages(ArrayList<StoreMessage> messages) {

        List<EIMMessage> sendingMsgs = parseSending(messages);

        if (sendingMsgs != null && sendingMsgs.size() > 0) {
            mState.getNotification().notifyMessageSending(sendingMsgs);
        }

        Pair<List<EIMMessage>, Pair<List<EIMMessage>, List<EIMMessage>>> statusPair = parseNewStatus(messages);

        // The success list holds incoming messages too, since delivered messages carry
        // SENT_SUCCESS. They are also handed to the @-message cache so it can pick up mentions.
        if (statusPair.first.size() > 0) {
            mState.getNotification().notifyMessageReceive(statusPair.first);
            //通知有艾特我的消息出现
            eimAtMsgCache.parseMessageReceive(statusPair.first);
        }

    }

    /**
     * Stored-message events reach this point but produce no notification.
     */
    @Override
    public void onCacheStoredMessages(ArrayList<StoreMessage> messages) {

    }

    @Override
    public void onCacheRemovedMessages(ArrayList<StoreMessage> messages) {
        // Every removed message is wrapped and reported; an empty list still triggers the delete
        // notification.
        mState.getNotification().notifyMessageDelete(parseIm2Msg(messages));
    }

    @Override
    public void onCacheMsgStatusChanged(ArrayList<StoreMessage> messages) {

        // The pair shape is (success, (failed, sending)), so the nested accesses below must follow
        // that order.
        Pair<List<EIMMessage>, Pair<List<EIMMessage>, List<EIMMessage>>> statusPair = parseStatus(messages);

        // Each notification fires only for a non-empty group, so listeners never get empty
        // send-status lists from this path.
        if (!CollectionUtils.isEmpty(statusPair.first)) {
            mState.getNotification().notifyMessageSendSuccess(statusPair.first);
        }

        if (!CollectionUtils.isEmpty(statusPair.second.first)) {
            mState.getNotification().notifyMessageSendFailed(statusPair.second.first);
        }

        if (!CollectionUtils.isEmpty(statusPair.second.second)) {
            mState.getNotification().notifyMessageSending(statusPair.second.second);
        }

    }

    @Override
    public void onCacheMsgRecalled(ArrayList<StoreMessage> messages) {
        List<EIMMessage> eimMessages = parseIm2Msg(messages);
        // Recalls go to app listeners first, then to the @-message cache so it can update its
        // @-list.
        mState.getNotification().notifyMessageBeRecall(eimMessages);
        //艾特列表逻辑处理
        eimAtMsgCache.notifyMessageBeRecall(eimMessages);
    }

    @Override
    public void onCacheMsgUnreadCountChanged(ArrayList<StoreMessage> messages) {
        // Read progress reaches listeners through the unread-count change event, since
        // onMsgReadStatusChanged is a no-op.
        mState.getNotification().notifyMessageBeRead(parseIm2Msg(messages));
    }

    @Override
    public void onCacheMsgExtensionChanged(ArrayList<StoreMessage> messages) {
        mState.getNotification().notifyMessageRemoteExtChanged(parseIm2Msg(messages));
    }

    @Override
    public void onCacheMsgLocalExtensionChanged(ArrayList<StoreMessage> messages) {
        mState.getNotification().notifyMessageLocalExtChanged(parseIm2Msg(messages));
    }

    @Override
    public void onCacheMsgUserExtensionChanged(ArrayList<StoreMessage> messages) {
        mState.getNotification().notifyMessageRemotePrivateExtChanged(parseIm2Msg(messages));
    }

    /**
     * Wraps each non-null StoreMessage's AIMMessage in a new EIMMessageImpl carrying the owning
     * user id. Null entries are skipped, and a null input gives an empty list, never null.
     */
    private List<EIMMessage> parseIm2Msg(List<StoreMessage> messages) {
        //转换AIMMsgList为EIMMessage
        List<EIMMessage> eimMesages = new ArrayList<>();
        int i, length;
        if (messages != null) {
            length = messages.size();
            for (i = 0; i < length; ++i) {
                StoreMessage storeMessage = messages.get(i);
                if (storeMessage != null) {
                    EIMMessageImpl msg = new EIMMessageImpl(storeMessage.getAimMessage());

                    msg.setEIMUserId(storeMessage.getEimUserId());

                    eimMesages.add(msg);
                }
            }
        }
        return eimMesages;
    }

    /**
     * Keeps only new messages whose status is SENDING. Each entry is marked offline when its
     * source type is SOURCE_TYPE_RECV_OFFLINE and tagged with the user id.
     */
    private List<EIMMessage> parseSending(List<StoreMessage> messages) {
        //转换AIMMsgList为EIMMessage
        List<EIMMessage> eimMesages = new ArrayList<>();
        int i, length;

        if (messages != null) {
            length = messages.size();
            for (i = 0; i < length; ++i) {
                StoreMessage storeMessage = messages.get(i);
                AIMNewMessage newMessage = storeMessage.getAimNewMessage();

                if (newMessage != null) {
                    AIMMessage aimMessage = newMessage.msg;

                    if (aimMessage != null) {
                        if (aimMessage.status == AIMMsgSendStatus.SEND_STATUS_SENDING) {
                            EIMMessageImpl msg = new EIMMessageImpl(aimMessage);

                            if (newMessage.type == AIMMsgSourceType.SOURCE_TYPE_RECV_OFFLINE) {
                                msg.setOffline(true);
                            }

                            msg.setEIMUserId(storeMessage.getEimUserId());

                            eimMesages.add(msg);
                        }
                    }
                }
            }
        }
        return eimMesages;
    }

    /**
     * Sorts changed messages by send status into (success, (failed, sending)); messages in any
     * other status are dropped. For example, statuses [SENT_SUCCESS, SEND_FAIL, SENDING] give
     * first=[m1], second.first=[m2], second.second=[m3].
     */
    private Pair<List<EIMMessage>, Pair<List<EIMMessage>, List<EIMMessage>>> parseStatus(List<StoreMessage> messages) {
        //转换AIMMsgList为EIMMessage
        List<EIMMessage> sentSuccessMsg = new ArrayList<>();
        List<EIMMessage> sentSendingMsg = new ArrayList<>();
        List<EIMMessage> sentFailMsg = new ArrayList<>();
        int i, length;
        if (messages != null) {
            length = messages.size();
            for (i = 0; i < length; ++i) {
                StoreMessage storeMessage = messages.get(i);
                if (storeMessage != null && storeMessage.getAimMessage() != null) {

                    if (storeMessage.getAimMessage().status == AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS) {
                        EIMMessageImpl msg = new EIMMessageImpl(storeMessage.getAimMessage());

                        msg.setEIMUserId(storeMessage.getEimUserId());

                        sentSuccessMsg.add(msg);
                    }

                    if (storeMessage.getAimMessage().status == AIMMsgSendStatus.SEND_STATUS_SENDING) {
                        EIMMessageImpl msg = new EIMMessageImpl(storeMessage.getAimMessage());

                        msg.setEIMUserId(storeMessage.getEimUserId());

                        sentSendingMsg.add(msg);
                    }

                    if (storeMessage.getAimMessage().status == AIMMsgSendStatus.SEND_STATUS_SEND_FAIL) {
                        EIMMessageImpl msg = new EIMMessageImpl(storeMessage.getAimMessage());

                        msg.setEIMUserId(storeMessage.getEimUserId());

                        sentFailMsg.add(msg);
                    }
                }
            }
        }
        return new Pair<>(sentSuccessMsg, new Pair<>(sentFailMsg, sentSendingMsg));
    }

    /**
     * Same grouping and pair shape as parseStatus, but it reads each AIMNewMessage's inner msg and
     * logs localid and mid per message. The offline flag is set for success and sending entries,
     * not for failed ones.
     */
    private Pair<List<EIMMessage>, Pair<List<EIMMessage>, List<EIMMessage>>> parseNewStatus(
            List<StoreMessage> list) {
        //转换AIMMsgList为EIMMessage
        List<EIMMessage> sentSuccessMsg = new ArrayList<>();
        List<EIMMessage> sentSendingMsg = new ArrayList<>();
        List<EIMMessage> sentFailMsg = new ArrayList<>();
        if (list != null) {
            int i;
            for (i = 0; i < list.size(); ++i) {
                StoreMessage storeMessage = list.get(i);
                if (storeMessage != null && storeMessage.getAimNewMessage() != null) {
                    AIMMessage aimMessage = storeMessage.getAimNewMessage().msg;
                    if (aimMessage != null) {
                        if (aimMessage.status == AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS) {
                            EIMLogUtil.i(TAG, String.format("[msgOnSuccess] localId: %s, msgId: %s",
                                    aimMessage.localid, aimMessage.mid));

                            EIMMessageImpl msg = new EIMMessageImpl(aimMessage);

                            if (storeMessage.getAimNewMessage().type == AIMMsgSourceType.SOURCE_TYPE_RECV_OFFLINE) {
                                msg.setOffline(true);
                            }

                            msg.setEIMUserId(storeMessage.getEimUserId());

                            sentSuccessMsg.add(msg);
                        }

                        if (aimMessage.status == AIMMsgSendStatus.SEND_STATUS_SENDING) {
                            EIMLogUtil.i(TAG, String.format("[msgOnSending] localId: %s, msgId: %s",
                                    aimMessage.localid, aimMessage.mid));

                            EIMMessageImpl msg = new EIMMessageImpl(aimMessage);

                            if (storeMessage.getAimNewMessage().type == AIMMsgSourceType.SOURCE_TYPE_RECV_OFFLINE) {
                                msg.setOffline(true);
                            }

                            msg.setEIMUserId(storeMessage.getEimUserId());

                            sentSendingMsg.add(msg);
                        }

                        if (aimMessage.status == AIMMsgSendStatus.SEND_STATUS_SEND_FAIL) {
                            EIMLogUtil.i(TAG, String.format("[msgOnFail] localId: %s, msgId: %s",
                                    aimMessage.localid, aimMessage.mid));

                            EIMMessageImpl msg = new EIMMessageImpl(aimMessage);

                            msg.setEIMUserId(storeMessage.getEimUserId());

                            sentFailMsg.add(msg);
                        }
                    }
                }
            }
        }
        return new Pair<>(sentSuccessMsg, new Pair<>(sentFailMsg, sentSendingMsg));
    }

    /**
     * Any exception, such as a null send message, content or content type, is turned into -1, so a
     * metric is always recorded.
     */
    private int getMessageType(AIMMsgSendMessage message) {
        try {
            return message.getContent().contentType.getValue();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Metric tags always include opentype "1" and the message type. role is the first two
     * characters of the user id, added only when the id is longer than three characters: "ab12345"
     * gives "ab", while "abc" gives no role tag.
     */
    private HashMap<String, String> getTags(String eimUserID, int messageType) {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("opentype", "1");

        tags.put("message_type", messageType + "");
        String role = eimUserID;

        if (!TextUtils.isEmpty(role) && role.length() > 3) {
            role = role.substring(0, 2);
            tags.put("role", role);
        }
        return tags;
    }

    /**
     * SDK listener bound to one user id, so every StoreMessage it creates carries that id through
     * the cache into the notifications. Each callback converts and forwards to eimMsgCache with
     * the outer service as the callback target.
     */
    public class EIMMsgListener implements AIMMsgListener {
        private String eimUserID;

        public EIMMsgListener(String eimUserID) {
            this.eimUserID = eimUserID;
        }

        public String getEimUserID() {
            return eimUserID;
        }

        @Override
        public void onAddedMessages(ArrayList<AIMNewMessage> arrayList) {
            Log.e("EIMTrace", "onAddedMessages: " + eimUserID + ":" + arrayList.size());
            // parseNewList keeps the AIMNewMessage wrapper, whose source type and inner msg are
            // what parseSending and parseNewStatus read later.
            ArrayList<StoreMessage> newList = StoreMessage.parseNewList(eimUserID, arrayList);
            eimMsgCache.setAddedMessages(newList, EIMMsgServiceImpl.this);
        }

        @Override
        public void onStoredMessages(ArrayList<AIMMessage> arrayList) {
            Log.e("EIMTrace", "onStoredMessages: " + eimUserID + ":" + arrayList.size());
            ArrayList<StoreMessage> messages = StoreMessage.parseList(eimUserID, arrayList);
            eimMsgCache.setStoredMessages(messages, EIMMsgServiceImpl.this);
        }

        @Override
        public void onRemovedMessages(ArrayList<AIMMessage> arrayList) {
            Log.e("EIMTrace", "onRemovedMessages: " + eimUserID + ":" + arrayList.size());
            ArrayList<StoreMessage> messages = StoreMessage.parseList(eimUserID, arrayList);
            eimMsgCache.setRemovedMessages(messages, EIMMsgServiceImpl.this);
        }
    }

    /**
     * Per-user listener for SDK change events. Each handled event is converted with this
     * listener's user id and forwarded to the matching eimMsgCache setter, with the outer service
     * as the callback target.
     */
    public class EIMMsgChangeListener implements AIMMsgChangeListener {
        private String eimUserID;

        public EIMMsgChangeListener(String eimUserID) {
            this.eimUserID = eimUserID;
        }

        public String getEimUserID() {
            return eimUserID;
        }

        //已读状态改变回调
        @Override
        public void onMsgReadStatusChanged(ArrayList<AIMMessage> messageids) {

        }

        @Override
        public void onMsgStatusChanged(ArrayList<AIMMessage> messages) {
            Log.e("EIMTrace", "onMsgStatusChanged: " + eimUserID + ":" + messages.size());
            ArrayList<StoreMessage> syncStoreMessages = StoreMessage.parseList(eimUserID, messages);
            eimMsgCache.setMsgStatusChanged(syncStoreMessages, EIMMsgServiceImpl.this);

        }

        @Override
        public void onMsgUnreadCountChanged(ArrayList<AIMMessage> messages) {
            Log.e("EIMTrace", "onMsgUnreadCountChanged: " + eimUserID + ":" + messages.size());
            ArrayList<StoreMessage> syncStoreMessages = StoreMessage.parseList(eimUserID, messages);
            eimMsgCache.setMsgUnreadCountChanged(syncStoreMessages, EIMMsgServiceImpl.this);
        }

        @Override
        public void onMsgRecalled(ArrayList<AIMMessage> messages) {
            Log.e("EIMTrace", "onMsgRecalled: " + eimUserID + ":" + messages.size());
            ArrayList<StoreMessage> syncStoreMessages = StoreMessage.parseList(eimUserID, messages);
            eimMsgCache.setMsgRecalled(syncStoreMessages, EIMMsgServiceImpl.this);
        }

        @Override
        public void onMsgSendMediaProgressChanged(AIMMsgSendMediaProgress aimMsgSendMediaProgress) {
        }

        @Override
        public void onMsgExtensionChanged(ArrayList<AIMMessage> messages) {
            Log.e("EIMTrace", "onMsgExtensionChanged: " + eimUserID + ":" + messages.size());
            ArrayList<StoreMessage> syncStoreMessages = StoreMessage.parseList(eimUserID, messages);
            eimMsgCache.setMsgExtensionChanged(syncStoreMessages, EIMMsgServiceImpl.this);
        }

        @Override
        public void onMsgLocalExtensionChanged(ArrayList<AIMMessage> messages) {
            Log.e("EIMTrace", "onMsgLocalExtensionChanged: " + eimUserID + ":" + messages.size());
            ArrayList<StoreMessage> syncStoreMessages = StoreMessage.parseList(eimUserID, messages);
            eimMsgCache.setMsgLocalExtensionChanged(syncStoreMessages, EIMMsgServiceImpl.this);
        }

        @Override
        public void onMsgUserExtensionChanged(ArrayList<AIMMessage> messages) {
            Log.e("EIMTrace", "onMsgUserExtensionChanged: " + eimUserID + ":" + messages.size());
            ArrayList<StoreMessage> syncStoreMessages = StoreMessage.parseList(eimUserID, messages);
            eimMsgCache.setMsgUserExtensionChanged(syncStoreMessages, EIMMsgServiceImpl.this);
        }
    }

}
