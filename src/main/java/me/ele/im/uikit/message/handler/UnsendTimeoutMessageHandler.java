/*
 * Schedules a one-off notice when a customer's newest message goes unanswered for a configurable
 * time. onReceivedMessages scans the message list from newest to oldest. A sent message cancels
 * any pending timer, and the newest message from a USER role schedules a main-looper timer for the
 * time that remains. When the timer fires, appendNoSendMessageInternal asks the adapter for the
 * notice text and replaces any existing no-send notice with a new one. onCancel clears pending
 * timers and drops the handler, after which nothing more is scheduled or fired.
 */
package me.ele.im.uikit.message.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.EIMessageAdapter;
import me.ele.im.uikit.Function;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.message.model.NoticeMessage;

public class UnsendTimeoutMessageHandler extends MessageHandler {
    private final int WHAT_NO_SEND = 0x1010;
    private final long DEFAULT_NO_SEND_TIMEOUT = 5 * 60 * 1000;// 默认的超时时间是5分钟
    /**
     * Delay in milliseconds, counted from the customer message's timestamp and read once in the
     * constructor.
     */
    private final long unsendTimeout;
    /**
     * Runs on the main looper, so the notice is always appended on the main thread. onCancel sets
     * this to null, and every later use checks for that.
     */
    private Handler mTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_NO_SEND) {
                appendNoSendMessageInternal();
            }
            super.handleMessage(msg);
        }
    };

    public UnsendTimeoutMessageHandler(Intent intent, MemberManager memberManager, EIMessageAdapter messageAdapter, IMessageHandlerListener listener) {
        super(intent, memberManager, messageAdapter, listener);
        // When the intent carries no such extra, the five-minute default is used.
        unsendTimeout = intent.getLongExtra("me.ele.im.extra.EXTRA_NO_SEND_NOTICE_TIMEOUT", DEFAULT_NO_SEND_TIMEOUT);
    }

    /**
     * Returns false and changes nothing when the adapter gives null or empty text. Otherwise it
     * first removes earlier no-send notices, so the list does not collect duplicates, and then
     * adds the new one.
     */
    private boolean appendNoSendMessageInternal() {
        CharSequence notice = messageAdapter.noSendNotice(null);
        EIMLogUtil.d(EIMManager.TAG, "appendNoSendMessageInternal: " + notice);
        if (TextUtils.isEmpty(notice)) {
            return false;
        }

        removeNoSendMessage();
        addMessage(new NoticeMessage(notice, NoticeMessage.NoticeType.NO_SEND), true);
        return true;
    }

    @Override
    void onCancel() {
        if (mTimeHandler != null) {
            // Passing null removes every pending message and callback, including a scheduled
            // WHAT_NO_SEND.
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
    }

    /**
     * Synchronized on the handler instance. It returns without scheduling when the list is empty,
     * when its newest entry is already a no-send notice, or when reading that entry throws or
     * yields null.
     */
    @Override
    synchronized void onReceivedMessages(List<me.ele.im.uikit.message.model.Message> lstMsg) {
        int size = lstMsg.size();
        if (size == 0) {
            return;
        }

        int p = size - 1;
        me.ele.im.uikit.message.model.Message message;

        try {
            message = lstMsg.get(p);
            if (message instanceof NoticeMessage && ((NoticeMessage) message).isNoSendNotice()) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        if (message == null) {
            return;
        }

        long now = System.currentTimeMillis();

        // Walks backwards, so the first entry that decides the outcome is the newest one. Entries
        // with no member info, or with a known role other than USER, are passed over.
        p = lstMsg.size();
        for (; p > 0; ) {
            p--;
            try {
                me.ele.im.uikit.message.model.Message item = lstMsg.get(p);

                // A sent message newer than any customer message cancels the pending timer and
                // ends the scan.
                if (item.isDirectionSend()) {
                    if (mTimeHandler != null) {
                        mTimeHandler.removeMessages(WHAT_NO_SEND);
                    }
                    return;
                }

                if (item.getMemberInfo() != null) {
                    MemberInfo.RoleType role = item.getMemberInfo().roleType;
                    // An UNKNOWN role is looked up again through the shared MemberManager by
                    // sender id. If it is still UNKNOWN, the listener is told and the scan stops
                    // without scheduling.
                    if ((role == MemberInfo.RoleType.UNKNOWN)) {
                        role = MemberManager.INT().getMember(item.getRawMessage().getSenderId()).roleType;
                    }
                    if (role == MemberInfo.RoleType.UNKNOWN) {
                        if (listener != null)
                            listener.onUnSendRoleUNKnow();
                        return;
                    }
                    EIMLogUtil.d(EIMManager.TAG, "appendNoSendMessageIfNeed roleName: " + role.roleName());
                    if (role == MemberInfo.RoleType.USER) {// 有顾客发送的消息
                        long msgTime = item.getWhen();
                        // A zero, negative or future timestamp stops the scan without scheduling.
                        if (msgTime <= 0 || now - msgTime < 0) {
                            return;
                        }

                        // Example with the default 300000 ms timeout: a message sent 120000 ms ago
                        // gives 180000 ms. A message sent 420000 ms ago gives -120000, which is
                        // clamped to 0, so the notice fires on the next looper pass.
                        long timeout = msgTime + unsendTimeout - now;

                        if (timeout <= 0) {
                            timeout = 0;
                        }

                        EIMLogUtil.d(EIMManager.TAG, "appendNoSendMessageIfNeed timeout: " + timeout);

                        // A timer that is already pending is kept, not restarted, so a later
                        // customer message does not push the notice back.
                        if (mTimeHandler != null && mTimeHandler.hasMessages(WHAT_NO_SEND)) {
                            return;
                        }
                        if (mTimeHandler != null) {
                            mTimeHandler.sendEmptyMessageDelayed(WHAT_NO_SEND, timeout);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // A failure on one entry is printed and reported, and the scan goes on to the next
                // older entry.
                e.printStackTrace();
                EIMLogManager.getInstance().reportIMError("", e);
            }
        }
    }

    /**
     * The predicate matches every NoticeMessage flagged as a no-send notice.
     */
    private void removeNoSendMessage() {
        removeMessages(new Function<me.ele.im.uikit.message.model.Message, Boolean>() {
            @Override
            public Boolean call(me.ele.im.uikit.message.model.Message m) {
                return m instanceof NoticeMessage && ((NoticeMessage) m).isNoSendNotice();
            }
        });
    }
}
