/*
 * Shows a no-reply reminder when a message the local user sent gets no answer within a timeout.
 * When the newest entry is a sent message from the local side, it is remembered and a delayed
 * main-thread message is posted. Each @ member gets one, keyed by a hash of the member id, and a
 * single shared one is posted when nobody is @'d. An incoming message from someone else cancels
 * the shared timer and the sender's own timer. When a timer fires, the handler builds the notice
 * text through the adapter, removes any earlier notice with the same tag and appends a new
 * NoticeMessage. onCancel clears every pending timer and drops the handler, after which nothing
 * new is scheduled.
 */
package me.ele.im.uikit.message.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.constant.EIMMsgStateEnum;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.EIMessageAdapter;
import me.ele.im.uikit.Function;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.NoticeMessage;

public class UnrepliedTimeoutMessageHandler extends MessageHandler {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = EIMManager.TAG + "_" + "UnrepliedTimeout";
    /**
     * Default timeout of 300000 ms, used when the intent supplies no value.
     */
    private final long NO_REPLY_TIMEOUT = 5 * 60 * 1000;
    /**
     * Message code of the shared timer used when the sent message @'s nobody; per-member timers
     * use transformInt of the member id instead.
     */
    private final int WAHT_NO_REPLY_FOR_ALL = 0x10102;
    private long noReplayTimeout = NO_REPLY_TIMEOUT;
    private Handler mTimeHandler;
    /**
     * The latest sent message that timers were scheduled for; incoming messages cancel timers only
     * once this is set.
     */
    private Message currentNeedReplyMessage = null;

    public UnrepliedTimeoutMessageHandler(Intent intent, MemberManager memberManager, EIMessageAdapter messageAdapter, IMessageHandlerListener listener) {
        super(intent, memberManager, messageAdapter, listener);
        // The intent extra overrides the timeout, so the intent must be non-null here.
        noReplayTimeout = intent.getLongExtra("me.ele.im.extra.EXTRA_NO_REPLAY_NOTICE_TIMEOUT", NO_REPLY_TIMEOUT);
        // Bound to the main looper, so reminders are built and appended on the main thread
        // whichever thread scheduled them.
        mTimeHandler = new Handler(Looper.getMainLooper()) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(android.os.Message msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                    return;
                }
                EIMLogUtil.d(TAG, "handleMessage: " + msg);
                // Codes other than the shared one come from transformInt, so the default branch
                // handles per-member timers.
                switch (msg.what) {
                    case WAHT_NO_REPLY_FOR_ALL:
                        // 发给全员的消息，直接追加未回复提醒
                        appendNoReplyMessageInternal((UnreplyMessageInfo) msg.obj);
                        break;
                    default:
                        if (null != msg.obj && msg.obj instanceof UnreplyMessageInfo) {
                            UnreplyMessageInfo info = (UnreplyMessageInfo) msg.obj;
                            String atMemberId = info.atMemberId;
                            if (!TextUtils.isEmpty(atMemberId)) {
                                // Looks the member up through the static MemberManager.INT()
                                // accessor, not through the memberManager field.
                                MemberInfo memberInfo = MemberManager.INT().getMember(atMemberId);
                                // An unknown role raises onUnReplyRoleUnKnow and returns before
                                // any notice is built and before super.handleMessage.
                                if (memberInfo.roleType == MemberInfo.RoleType.UNKNOWN) {
                                    EIMLogUtil.d(TAG, "handleMessage MemberInfo UNKNOW ");
                                    if (listener != null) {
                                        listener.onUnReplyRoleUnKnow();
                                    }
                                    return;
                                }
                                EIMLogUtil.d(TAG, "handleMessage MemberInfo: " + memberInfo);
                                // A notice is appended only when the resolved member has an id;
                                // the member is attached to the info before the notice text is
                                // built.
                                if (!TextUtils.isEmpty(memberInfo.id)) {
                                    info.atMemberInfo = memberInfo;
                                    appendNoReplyMessageInternal(info);
                                }

                            }
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private int transformInt(String atMemberId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this, atMemberId});
        }
        // An empty id maps to 0, which every caller skips because each one requires a positive
        // code.
        if (TextUtils.isEmpty(atMemberId)) {
            return 0;
        }
        // Equal ids always give equal codes, which lets cancelSendMessage find the timer scheduled
        // for a member; callers skip any result that is not positive.
        int res = Math.abs(atMemberId.hashCode());
        EIMLogUtil.d(TAG, "transformInt: " + atMemberId + " -> " + res);
        return res;
    }

    private List<String> getAtIds(Map<Long, String> atList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<String>) surgeon.surgeon$dispatch("1", new Object[]{this, atList});
        }
        if (atList == null) {
            return null;
        }
        List<String> atIds = new ArrayList<>();
        // Only the keys of the @ map are used, turned into strings so they can be compared with
        // sender ids. A null map gives null and an empty map gives an empty list.
        for (Long id : atList.keySet()) {
            atIds.add(String.valueOf(id));
        }
        return atIds;
    }

    private void appendNoReplyMessageInternal(UnreplyMessageInfo unreplyInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, unreplyInfo});
            return;
        }
        EIMLogUtil.d(TAG, "appendNoReplyMessageInternal: " + unreplyInfo);
        if (unreplyInfo == null) {
            return;
        }
        final Message message = unreplyInfo.message;
        if (message != null) {
            if (message.getRawMessage() != null) {
                EIMLogUtil.d(TAG, "appendNoReplyMessageInternal content: " + message.getRawMessage().getContent());
            }

            // The adapter supplies the notice text; an empty result means no notice is shown for
            // this reminder.
            CharSequence noReplyNotice = messageAdapter.noReplyNotice(null, unreplyInfo);

            if (TextUtils.isEmpty(noReplyNotice)) {
                return;
            }

            final String atMemberId = unreplyInfo.atMemberId;
            // 先移除同一成员已有的未回复提醒
            removeMessages(new Function<Message, Boolean>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Boolean call(Message candidate) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, candidate});
                    }
                    if (candidate instanceof NoticeMessage && ((NoticeMessage) candidate).isNoReplayNotice()
                            && !TextUtils.isEmpty(((NoticeMessage) candidate).getTag())
                            && ((NoticeMessage) candidate).getTag().equals(atMemberId)) {
                        return true;
                    }
                    return false;
                }
            });
            // Calls the private two-argument overload, not the inherited list form.
            addMessages(unreplyInfo, noReplyNotice);
        }
    }

    private void addMessages(UnreplyMessageInfo unreplyInfo, CharSequence noReplyNotice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, unreplyInfo, noReplyNotice});
            return;
        }
        if (TextUtils.isEmpty(noReplyNotice)) {
            return;
        }

        NoticeMessage noReplayMessage = new NoticeMessage(noReplyNotice, NoticeMessage.NoticeType.NO_REPLAY);
        // The tag carries the member id or the shared key string, which is what the removal
        // predicate above matches on.
        noReplayMessage.setTag(unreplyInfo.atMemberId);
        // Appended at the end through the base class's addMessage.
        addMessage(noReplayMessage, true);
    }

    private void sendMessageDelayed(int member, UnreplyMessageInfo unreplyInfo, long timeout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, member, unreplyInfo, timeout});
            return;
        }
        try {
            if (mTimeHandler != null) {
                // The member code becomes the message's what and the info its obj; handleMessage
                // reads both back when the timer fires.
                android.os.Message message = mTimeHandler.obtainMessage(member, unreplyInfo);
                mTimeHandler.sendMessageDelayed(message, timeout);
            }
        } catch (Exception e) {
            // A failure to post is logged, and the reminder is skipped.
            Apf2Utils.logCommonError("sendMessageDelayed.error", e.getMessage());
        }
    }

    private void cancelSendMessage(int member) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, member});
            return;
        }
        if (mTimeHandler != null) {
            // Drops every pending timer with this code, including any scheduled for the same
            // member by earlier sent messages.
            mTimeHandler.removeMessages(member);
        }
    }

    @Override
    void onCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (mTimeHandler != null) {
            // Passing null removes all pending messages and callbacks; the handler is then nulled
            // so onReceivedMessages and sendMessageDelayed stop scheduling.
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
    }

    @Override
    synchronized void onReceivedMessages(List<Message> allMessages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, allMessages});
            return;
        }
        EIMLogUtil.d(TAG, "onReceivedMessages");
        // allMessages must be non-null here; an empty list returns at once.
        int length = allMessages.size();
        if (length == 0) {
            return;
        }
        Message lastMessage = null;
        try {
            lastMessage = allMessages.get(length - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastMessage == null) {
            return;
        }

        // A no-reply notice at the end neither schedules nor cancels timers.
        if (lastMessage instanceof NoticeMessage
                && ((NoticeMessage) lastMessage).isNoReplayNotice()) {
            // 1. no replay notice
            return;
        }

        // Only messages whose raw status is SENT count; after onCancel the null handler also ends
        // processing here.
        if (mTimeHandler == null
                || lastMessage.getRawMessage() == null
                || lastMessage.getRawMessage().getStatus() != EIMMsgStateEnum.SENT) {
            // 1. no handler for time
            // 2. there is no raw message
            // 3. message is not sent
            return;
        }

        String senderId = lastMessage.getRawMessage().getSenderId();
        if (TextUtils.isEmpty(senderId)) {
            return;
        }
        if (lastMessage.isDirectionSend()) { // 最后一条是我自己发的消息
            currentNeedReplyMessage = lastMessage;

            // Uses the raw creation time, so a message loaded long after it was sent can already
            // be past the timeout.
            long time = System.currentTimeMillis() - lastMessage.getRawMessage().getCreateTime();
            EIMLogUtil.d(TAG, "onReceivedMessages time: " + time);

            // The delay is whatever remains of the timeout and is never negative. With a 300000 ms
            // timeout, 120000 ms elapsed gives a delay of 180000, while 400000 ms elapsed gives 0
            // and the reminder fires right away.
            long delay = (time - noReplayTimeout) < 0 ? Math.abs(time - noReplayTimeout) : 0;
            EIMLogUtil.d(TAG, "onReceivedMessages delayMillis: " + delay);
            List<String> atIds = getAtIds(lastMessage.getRawMessage().getAtList());
            EIMLogUtil.d(TAG, "onReceivedMessages atList: " + atIds);
            if (atIds != null && atIds.size() > 0) { // 如果有@对方
                for (String atId : atIds) { // 为每个被@的成员安排延时提醒
                    if (TextUtils.isEmpty(atId)) {
                        continue;
                    }
                    // Each @ id gets its own timer code, so a later reply from that member cancels
                    // only that member's timer.
                    int member = transformInt(atId);
                    if (member > 0) {
                        UnreplyMessageInfo unreplyMessageInfo = new UnreplyMessageInfo();
                        unreplyMessageInfo.atMemberId = atId;
                        unreplyMessageInfo.message = lastMessage;
                        // 如果没有被回复提醒
                        sendMessageDelayed(member, unreplyMessageInfo, delay);
                    }
                }

            } else {
                // 没有@任何人
                UnreplyMessageInfo unreplyMessageInfo = new UnreplyMessageInfo();
                // This fixed string becomes the notice tag for the shared reminder, so each shared
                // notice replaces the previous one.
                unreplyMessageInfo.atMemberId = "WAHT_NO_REPLY_FOR_ALL";
                unreplyMessageInfo.message = lastMessage;
                // 如果没有被回复提醒
                sendMessageDelayed(WAHT_NO_REPLY_FOR_ALL, unreplyMessageInfo, delay);
            }
        } else { // 收到的是 别人发送来的消息

            // Any incoming message cancels the shared timer. A per-member timer is cancelled when
            // that member sends a message.
            if (currentNeedReplyMessage != null && currentNeedReplyMessage.getRawMessage() != null) {
                cancelSendMessage(WAHT_NO_REPLY_FOR_ALL);
                // 发送者可能在更早的消息中被@，取消其对应的延时任务
                int senderMember = transformInt(senderId);
                if (senderMember > 0) {
                    cancelSendMessage(senderMember);
                }

                List<String> atIds = getAtIds(currentNeedReplyMessage.getRawMessage().getAtList());

                EIMLogUtil.d(TAG, "onReceivedMessages currentNeedReplyMessage atList: " + atIds);
                if (atIds != null && atIds.size() > 0) {
                    // 被@的人回复了，就取消原有的提醒计时
                    boolean atList = atIds.contains(senderId);
                    EIMLogUtil.d(TAG, "onReceivedMessages atList contained: " + atList);
                    if (atList) {
                        // 取消特定人对应的延时任务
                        int member = transformInt(senderId);
                        if (member > 0) {
                            cancelSendMessage(member);
                        }
                    }
                }
            }

        }
    }
}
