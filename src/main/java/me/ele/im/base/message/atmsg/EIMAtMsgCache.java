/*
 * Keeps, per conversation, a local-extras marker of the latest at-mention aimed at the local user,
 * and turns that marker into tip text. Received and recalled messages are parsed into
 * AtMessageData and offered to a locked queue; each offer schedules a delayed message on a
 * main-looper handler unless one is already pending. Each handler step takes one entry, queries
 * its conversation, writes or clears the at_msg_info and at_msg_type extras, then schedules the
 * next step while entries remain. Readers query the conversation and decode those extras through
 * AtMsgLocal or the tip methods.
 */
package me.ele.im.base.message.atmsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMMsgStructElement;
import me.ele.im.base.utils.LimooSwitchManager;

public class EIMAtMsgCache {
    /**
     * In every method here, when InstrumentAPI.support reports this flag handles the method's key,
     * the arguments go to $surgeonFlag.surgeon$dispatch and its result replaces the method's own
     * body.
     */
    private transient static ISurgeon $surgeonFlag;
    /**
     * Shared by the parse methods and the handler; every read and write of it happens inside
     * synchronized (mQueue).
     */
    private Queue<AtMessageData> mQueue = new LinkedList<>();

    private MainThreadHandler mHandler;
    /**
     * The what code of the drain message; checking hasMessages on it keeps at most one step
     * pending.
     */
    private static int MESSAGE_ID = 10001;
    /**
     * Delay in milliseconds before each drain step runs.
     */
    private static long MESSAGE_TIME = 1000;
    public static String TAG = "EIMAtMsgCache";

    /**
     * Local-extra keys: the info key holds "mid&&createAt", the type key holds "00" for at-all or
     * the first two characters of the sender id.
     */
    public static String AT_MSG_INFO = "at_msg_info";
    public static String AT_MSG_TYPE = "at_msg_type";

    /**
     * Tip prefixes shared by getAtMsgType(EIMConversation), which produces them, and
     * isStartAtContent, which detects them.
     */
    private static final String CONTENT_AT_YOU = "[有人@你]";
    private static final String CONTENT_AT_C = "[顾客@你]";
    private static final String CONTENT_AT_D = "[骑手@你]";
    private static final String CONTENT_AT_B = "[商家@你]";
    private static final String CONTENT_AT_ALL = "[@所有人]";

    public EIMAtMsgCache(Context context) {
        // Bound to the context's main looper, so each drain step starts on the main thread.
        mHandler = new MainThreadHandler(context.getMainLooper());
    }

    public class MainThreadHandler extends Handler {
        private transient static ISurgeon $surgeonFlag;

        MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            if (msg.what != MESSAGE_ID) {
                return;
            }
            // An empty queue ends the drain; the next offer restarts it through sendMessageIfNeed.
            final AtMessageData data = pollQueueData();
            if (data == null) {
                return;
            }
            // Both success and failure call sendQueue, so a failing conversation does not stall
            // later entries; a null conversation, which getConversationInfo also passes on
            // failure, only skips the update.
            getConversationInfo(data.getEimUserId(), data.cid, new EIMRequestCallback<EIMConversation>() {
                private transient static ISurgeon $surgeonFlag;

                public void onSuccess(EIMConversation conversation) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, conversation});
                        return;
                    }
                    if (conversation == null) {
                        sendQueue();
                        return;
                    }
                    updateLocalExt(data.getEimUserId(), conversation, data);
                    sendQueue();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    sendQueue();
                }
            });

        }
    }

    private void sendMessageIfNeed() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Without the hasMessages check a batch of ten mentions would stack ten delayed steps;
        // with it they share one, and the rest are chained one by one through sendQueue.
        if (mHandler!= null && !mHandler.hasMessages(MESSAGE_ID)) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_ID, MESSAGE_TIME);
        }
    }

    private void sendQueue() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        synchronized (mQueue) {
            // Reschedules only while entries remain, which ends the chain once the queue is
            // drained.
            if (mQueue.size() > 0) {
                sendMessageIfNeed();
            }
        }
    }

    private void updateLocalExt(String userId, EIMConversation conversation, AtMessageData data) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, userId, conversation, data});
            return;
        }
        if (conversation == null || data == null) {
            return;
        }

        // Recall clears the marker only when its stored mid equals the recalled mid. Example:
        // stored "m2&&200" and a recalled m1 leave the marker unchanged, so recalling an older
        // mention keeps a newer one.
        if (data.beReCall) {
            String localExt = conversation.getLocalExt(AT_MSG_INFO, "");
            if (TextUtils.isEmpty(localExt)) {
                return;
            }
            String[] arrs = localExt.split("&&");
            if (arrs == null || arrs.length != 2) {
                return;
            }
            String localMid = arrs[0];
            if (TextUtils.isEmpty(localMid) || !localMid.equals(data.mid)) {
                return;
            }
            try {
                Map<String, String> map = new HashMap<>();
                // Both keys are written as empty strings, which the readers treat as no marker.
                map.put(AT_MSG_TYPE, "");
                map.put(AT_MSG_INFO, "");
                EIMClient.getConversationService().updateLocalExtNew(userId, data.cid, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Overwrites any earlier marker, so with several mentions in one conversation the
                // one drained last, the latest offered, wins.
                Map<String, String> map = new HashMap<>();
                String typeStr = getAtMsgType(data);
                map.put(AT_MSG_INFO, getMessageInfo(data.mid, data.createAt));
                map.put(AT_MSG_TYPE, typeStr);
                EIMClient.getConversationService().updateLocalExtNew(userId, data.cid, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getMessageInfo(String mid, long createAt) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, mid, createAt});
        }
        // Example: mid "m1" and createAt 1700 give "m1&&1700", the form AtMsgLocal and the recall
        // check split on "&&".
        return mid + "&&" + createAt;
    }

    private String getAtMsgType(AtMessageData data) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, data});
        }
        // AT_ALL gives "00"; otherwise a sender id longer than two characters gives its first two,
        // e.g. "20xyz" gives "20", and a shorter or empty id gives "", which
        // getAtMsgType(EIMConversation) then shows as no tip.
        String type = "";
        if (data.atType == AtMsgType.AT_ALL) {
            type = "00";
        } else {
            if (!TextUtils.isEmpty(data.senderId) && data.senderId.length() > 2) {
                type = data.senderId.substring(0, 2);
            }
        }
        return type;
    }

    /**
     * 清空at标记
     *
     * @param userId 用户id
     * @param convId 会话id
     */
    private void clearAtMsg(String userId, String convId) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, userId, convId});
            return;
        }
        // Same empty-string write as the recall path but with no mid check; any exception is
        // printed and not passed to the caller.
        try {
            Map<String, String> map = new HashMap<>();
            map.put(EIMAtMsgCache.AT_MSG_INFO, "");
            map.put(EIMAtMsgCache.AT_MSG_TYPE, "");
            EIMClient.getConversationService().updateLocalExtNew(userId, convId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测文本是否at标识
     *
     * @param content 文本内容
     * @return at标识的长度
     */
    public int isStartAtContent(String content) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (int) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, content});
        }
        // Returns the length of the first matching tip prefix so callers can cut it off the text;
        // 0 means no prefix, and also covers null or empty input.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }

        if (content.startsWith(CONTENT_AT_ALL)) {
            return CONTENT_AT_ALL.length();
        }
        if (content.startsWith(CONTENT_AT_YOU)) {
            return CONTENT_AT_YOU.length();
        }
        if (content.startsWith(CONTENT_AT_C)) {
            return CONTENT_AT_C.length();
        }
        if (content.startsWith(CONTENT_AT_B)) {
            return CONTENT_AT_B.length();
        }
        if (content.startsWith(CONTENT_AT_D)) {
            return CONTENT_AT_D.length();
        }
        return 0;
    }

    /**
     * 获取需要展现的at文案
     *
     * @param conversation 会话
     * @return at文案
     */
    public String getAtMsgType(EIMConversation conversation) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, conversation});
        }
        // A conversation with no unread messages shows no tip even when a marker is still stored.
        if (conversation == null || conversation.getUnReadCount() == 0) {
            return "";
        }
        String localExt = conversation.getLocalExt(AT_MSG_TYPE, "");
        if (TextUtils.isEmpty(localExt)) {
            return "";
        }
        String atTip = "";
        // Extra-large groups only tell at-all from the rest; other groups map "10", "20" and "30"
        // to the CONTENT_AT_C, CONTENT_AT_D and CONTENT_AT_B tips and any other non-empty type,
        // "00" included, to CONTENT_AT_YOU.
        boolean isLargeSuper = conversation.isExtraLargeGroup();
        if (isLargeSuper) {
            // 大群
            if ("00".equals(localExt)) {
                atTip = CONTENT_AT_ALL;
            } else {
                atTip = CONTENT_AT_YOU;
            }
        } else {
            // 小群
            if ("10".equals(localExt)) {
                atTip = CONTENT_AT_C;
            } else if ("20".equals(localExt)) {
                atTip = CONTENT_AT_D;
            } else if ("30".equals(localExt)) {
                atTip = CONTENT_AT_B;
            } else {
                atTip = CONTENT_AT_YOU;
            }
        }
        return atTip;
    }

    public void getAtMsgType(String userId, String conversationId, EIMRequestCallback<String> callback) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, userId, conversationId, callback});
            return;
        }
        try {
            // Query failure reports "" through onSuccess, so the caller's onFailed is never called
            // here; if starting the query throws, the exception is printed and the callback gets
            // nothing.
            EIMClient.getConversationService().queryConversationInfo(userId, conversationId).setCallback(
                    new EIMRequestCallback<EIMConversation>() {
                        private transient static ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(EIMConversation conversation) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, conversation});
                                return;
                            }
                            callback.onSuccess(getAtMsgType(conversation));
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                                return;
                            }
                            callback.onSuccess("");
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns query failure into onSuccess(null), so the handler has a single path where a null
     * conversation means skip and move on.
     */
    private void getConversationInfo(String userId, String convId, final EIMRequestCallback<EIMConversation> callback) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, userId, convId, callback});
            return;
        }
        try {
            EIMClient.getConversationService().queryConversationInfo(userId, convId).setCallback(
                    new EIMRequestCallback<EIMConversation>() {
                        private transient static ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(EIMConversation conversation) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, conversation});
                                return;
                            }
                            callback.onSuccess(conversation);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                                return;
                            }
                            callback.onSuccess(null);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AtMsgType getAtType(EIMMessage message) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (AtMsgType) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, message});
        }
        String localUserId = message.getEIMUserId();
        // The cast throws ClassCastException for content that is not EIMTextContent; parseAtData
        // calls this only for messages of AT content type.
        EIMMessageContent.EIMTextContent content = (EIMMessageContent.EIMTextContent) message.getContent();
        List<EIMMsgStructElement> structElements = content.getStructElements();
        if (null == structElements || structElements.size() == 0) {
            return AtMsgType.AT_OTHER;
        }

        AtMsgType msgType = AtMsgType.AT_OTHER;
        // A uid equal to the local user id sets AT_YOU and stops the loop, while an at-all element
        // only sets AT_ALL and scanning goes on, so a later element naming the local user still
        // yields AT_YOU. Elements with no uid are skipped.
        for (EIMMsgStructElement ele : structElements) {
            if (ele.isAtAll()) {
                msgType = AtMsgType.AT_ALL;
                continue;
            }
            if (ele.getUid() == null) {
                continue;
            }
            String toUserId = ele.getUid().getUid();
            if (localUserId.equals(toUserId)) {
                msgType = AtMsgType.AT_YOU;
                break;
            }
        }
        return msgType;
    }

    private AtMessageData parseAtData(EIMMessage message) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (AtMessageData) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, message});
        }
        if (message == null) {
            return null;
        }
        if (message.getContentType() != EIMMessage.ContentType.AT) {
            return null;
        }
        String convId = message.getConvId();
        String mid = message.getId();
        // Mentions in the conversation currently shown are dropped, and so are mentions of other
        // users only, so neither ever reaches the queue.
        if (convId.equals(EIMConvManager.getInstance().getCurCid())) {
            return null;
        }
        AtMsgType type = getAtType(message);
        if (type == AtMsgType.AT_OTHER) {
            return null;
        }
        AtMessageData data = new AtMessageData(type,
                convId,
                mid,
                message.getSenderId(),
                message.getCreateTime());
        // The receiving account's id travels with the entry so the later query and update run for
        // that same user.
        data.setEimUserId(message.getEIMUserId());
        return data;
    }

    private AtMessageData pollQueueData() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (AtMessageData) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        synchronized (mQueue) {
            if (mQueue.size() == 0) {
                return null;
            }
            return mQueue.poll();
        }
    }

    /**
     * 解析收到的消息，把at消息填入缓存
     *
     * @param list 新收到的数据
     */
    public void parseMessageReceive(List<EIMMessage> list) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, list});
            return;
        }
        // Received mentions are queued only while this switch is on; notifyMessageBeRecall has no
        // such check.
        if (!LimooSwitchManager.beOpenNewAtMemberSecond()) {
            return;
        }
        if (null == list || list.size() == 0) {
            return;
        }
        for (EIMMessage message : list) {
            final AtMessageData data = parseAtData(message);
            if (data == null) {
                continue;
            }
            // Offer under the lock, schedule outside it; a repeat schedule is a no-op while a step
            // is pending.
            synchronized (mQueue) {
                mQueue.offer(data);
            }
            sendMessageIfNeed();
        }
    }

    /**
     * 处理被撤回的at消息，清除对应的at标识
     *
     * @param list 当前被撤回的数据
     */
    public void notifyMessageBeRecall(List<EIMMessage> list) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, list});
            return;
        }
        if (null == list || list.size() == 0) {
            return;
        }
        for (EIMMessage message : list) {
            // Uses the same filters as received messages, so a recall in the open conversation or
            // of a mention of another user is ignored.
            final AtMessageData data = parseAtData(message);
            if (data == null) {
                continue;
            }
            // Tells updateLocalExt to clear the stored marker instead of writing this message's
            // mid and time.
            data.beReCall = true;
            synchronized (mQueue) {
                mQueue.offer(data);
            }
            sendMessageIfNeed();
        }
    }

    /**
     * 查询会话的at消息信息，可选择清除at标记
     *
     * @param userId         用户id
     * @param conversationId 会话id
     * @param callback       回调
     * @param beClear        是否清除
     */
    public void getAtMessage(String userId, String conversationId, final EIMRequestCallback<AtMsgLocal> callback, final boolean beClear) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, userId, conversationId, callback, beClear});
            return;
        }
        try {
            EIMClient.getConversationService().queryConversationInfo(userId, conversationId).setCallback(
                    new EIMRequestCallback<EIMConversation>() {
                        private transient static ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(EIMConversation conversation) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, conversation});
                                return;
                            }
                            if (conversation == null) {
                                callback.onSuccess(null);
                                return;
                            }
                            // Missing extras default to "", which AtMsgLocal leaves invalid with
                            // mid null and createAt -1.
                            String info = conversation.getLocalExt(EIMAtMsgCache.AT_MSG_INFO, "");
                            String type = conversation.getLocalExt(EIMAtMsgCache.AT_MSG_TYPE, "");

                            callback.onSuccess(new AtMsgLocal(info, type));

                            // Clearing runs after the callback has received the decoded marker, so
                            // the caller still sees the values being removed.
                            if (beClear) {
                                clearAtMsg(userId, conversationId);
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                                return;
                            }
                            // Query failure and a null conversation both report null through
                            // onSuccess.
                            callback.onSuccess(null);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
