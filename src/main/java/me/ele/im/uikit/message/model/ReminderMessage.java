/*
 * Models a reminder card read from the extension map of a custom-content raw message, passing the
 * code 5 to the base class. The constructor takes title, detail, replies and remind_id from that
 * map and looks up the current user's MemberInfo. It allows clicking only when replies contains
 * that member's role name. isReplied works out the reply state from "remind_time" in the
 * conversation, compared against the message's update time, and from a recent local "replied"
 * stamp. createViewHolder picks a left or right layout by message direction.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.LeftReminderMessageViewHolder;
import me.ele.im.uikit.message.RightReminderMessageViewHolder;

public class ReminderMessage extends CustomMessage {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Free text searched with String.contains for the current role name, so it decides canClick.
     */
    public String replies;
    public String reminderId;
    public ReplyState state;
    public boolean canClick;
    public MemberInfo selfInfo;
    /**
     * Window in milliseconds (30 s) during which a local "replied" stamp still counts as REPLING.
     */
    private long timeOut = 30 * 1000;

    public ReminderMessage(MemberInfo sender, EIMMessage rawMessage) {
        super(sender, rawMessage, 5);
        // With no raw message, state stays null, canClick false and every extension field null.
        if (rawMessage == null) {
            return;
        }
        // The content must be an EIMCustomContent with a non-null extension map, because get is
        // called on it directly.
        Map<String, String> ext = ((EIMMessageContent.EIMCustomContent) (rawMessage).getContent()).getExtension();
        this.title = ext.get("title");
        this.subTitle = ext.get("detail");
        this.replies = ext.get("replies");
        this.reminderId = ext.get("remind_id");
        // The looked-up member must be non-null, since getRoleName is called on it right below.
        selfInfo = MemberManager.INT().getMember(EIMUserManager.INT()
                .getCurrentUserId());

        if (TextUtils.isEmpty(replies) || TextUtils.isEmpty(selfInfo.getRoleName())) {
            canClick = false;
        } else {
            // Substring match: replies "rider,shop" with role "shop" gives true. A role such as
            // "sho" would also match.
            canClick = replies.contains(selfInfo.getRoleName());
        }

        // Runs last, after every field is set. state is still null here, so isReplied cannot take
        // its REPLIED shortcut and evaluates fully.
        this.state = isReplied();
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BaseMessageViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, parent});
        }
        // Received messages use the left layout and sent ones the right layout.
        if (!isDirectionSend()) {
            return LeftReminderMessageViewHolder.create(parent);
        } else {
            return RightReminderMessageViewHolder.create(parent);
        }
    }

    public String getOrderID() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Read from the conversation's remote extension under "order_id", falling back to "" when
        // absent.
        return getRawMessage().getConversation().getRemoteExt("order_id",
                "");
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Builds the same keys the constructor reads, except "remind_id"; values can be null
        // because HashMap accepts them.
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("detail", subTitle);
        map.put("replies", replies);
        return map;
    }

    public ReplyState isReplied() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ReplyState) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // REPLIED is final: once stored it is returned without rechecking the timestamps.
        if (this.state == ReplyState.REPLIED) {
            return this.state;
        }

        if (getRawMessage() == null) {
            return ReplyState.UNREPLY;
        }

        // The conversation's remote private "remind_time" takes priority; the local extension is
        // read only when the remote value is empty. A non-numeric value makes Long.valueOf throw.
        String remoteTime = getRawMessage().getConversation().getRemotePrivateExt("remind_time",
                "");
        if (!TextUtils.isEmpty(remoteTime)) {
            // Replied when the stored remind time is at or after the message's update time. For
            // example, 1000 against 900 gives REPLIED, while 1000 against 1100 falls through to
            // the check below.
            if (Long.valueOf(remoteTime) >= getRawMessage().getUpdateTime()) {
                return ReplyState.REPLIED;
            }
        } else {
            String localTime = getRawMessage().getConversation().getLocalExt("remind_time", "");
            if (!TextUtils.isEmpty(localTime)) {
                if (Long.valueOf(localTime) >= getRawMessage().getUpdateTime()) {
                    return ReplyState.REPLIED;
                }
            }
        }

        // Also reached when a stored remind time is older than the message. With now = 100000 and
        // timeOut 30000, a "replied" stamp of 80000 gives REPLING, while 60000 gives UNREPLY.
        if (!TextUtils.isEmpty(getRawMessage().getLocalExt("replied", "")) && Long.valueOf
                (getRawMessage().getLocalExt("replied", "")) > (System.currentTimeMillis()
                - timeOut)) {
            return ReplyState.REPLING;
        } else {
            return ReplyState.UNREPLY;
        }
    }

    /**
     * 回复催单状态
     */
    public enum ReplyState {
        //未回复
        UNREPLY(0, "回复催单"),
        //已回复
        REPLIED(1, "已回复催单"),
        //回复中
        REPLING(2, "已回复催单");

        /**
         * index is a per-state number. value is the label, and REPLING uses the same label string
         * as REPLIED, so both show the same text.
         */
        public int index;
        public String value;

        ReplyState(int index, String value) {
            this.index = index;
            this.value = value;
        }
    }

}
