/*
 * Inserts a time label before the newest message when that message starts a new group. On each
 * update it takes the last entry, finds the last earlier content message, and asks
 * createTimeMessageIfNeed whether a label is due. If one is due, it removes the newest message and
 * re-adds it preceded by the new TimeMessage. generateTimeLabel formats labels relative to the
 * current clock, and getTimeLabel exposes the same formatting to other callers.
 */
package me.ele.im.uikit.message.handler;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.ele.im.uikit.EIMessageAdapter;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.MessageUtils;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.TimeMessage;

public class TimeMessageHandler extends MessageHandler {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Gap in milliseconds (five minutes), at or above which the next message gets its own time
     * label.
     */
    private static final long MESSAGE_GROUP_DURATION = 300000L;
    private static final long ONE_DAY_MILLIS = 86400000L;
    /**
     * Formatters belong to this instance and use the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);

    public TimeMessageHandler(Intent intent, MemberManager memberManager, EIMessageAdapter messageAdapter, IMessageHandlerListener listener) {
        super(intent, memberManager, messageAdapter, listener);
    }

    private TimeMessage createTimeMessageIfNeed(@Nullable Message lastMessage, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TimeMessage) surgeon.surgeon$dispatch("3", new Object[]{this, lastMessage, message});
        }
        // Messages without a positive timestamp never get a label.
        if (message == null || message.getWhen() <= 0) {
            return null;
        }

        // With no earlier content message to compare against, a message with a positive timestamp
        // always gets a label.
        if (lastMessage == null) {
            return new TimeMessage(generateTimeLabel(message.getWhen()));
        } else {
            // Example: a previous message at 10:00:00 and a new one at 10:04:59 differ by 299000
            // ms, below the gap, so there is no label unless the new message has the system role;
            // at 10:05:00 the difference is exactly 300000 ms and a label is made.
            if (message.getWhen() - lastMessage.getWhen() >= MESSAGE_GROUP_DURATION) {
                return new TimeMessage(generateTimeLabel(message.getWhen()));
            } else if (message.isSystemRoleType()) { // 系统角色的消息也要显示时间
                return new TimeMessage(generateTimeLabel(message.getWhen()));
            }
        }

        return null;
    }

    private Message findLastContentMessage(List<Message> messages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Message) surgeon.surgeon$dispatch("6", new Object[]{this, messages});
        }
        if (messages == null) {
            return null;
        }

        // Searches backwards so the newest content message wins, skipping entries such as labels
        // that isContentMessage rejects.
        for (int i = messages.size(); i > 0; i--) {
            Message message = messages.get(i - 1);
            if (MessageUtils.isContentMessage(message)) {
                return message;
            }
        }

        return null;
    }

    private String generateTimeLabel(long timestamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, timestamp});
        }
        final long now = System.currentTimeMillis();

        // Yesterday is tested by moving now back one day. With now at 08:00 on the 2nd, a
        // timestamp at 23:30 on the 1st gives 昨天 followed by 23:30, while the same time two days
        // back falls through to the full date format.
        if (MessageUtils.isSameDay(now, timestamp)) {
            return timeFormat.format(new Date(timestamp));
        } else if (MessageUtils.isSameDay(now - ONE_DAY_MILLIS, timestamp)) {
            return "昨天 " + timeFormat.format(new Date(timestamp));
        } else {
            return dateTimeFormat.format(new Date(timestamp));
        }
    }

    public String getTimeLabel(long timestamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, timestamp});
        }
        return generateTimeLabel(timestamp);
    }

    @Override
    synchronized void onReceivedMessages(List<Message> allMessages) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, allMessages});
            return;
        }
        try {
            // At least two entries are needed: the newest one and something before it.
            if (allMessages == null || allMessages.size() < 2) {
                // 1. 没有收到新消息
                // 2. 数据异常
                return;
            }

            final Message newMessage = allMessages.get(allMessages.size() - 1);
            if (!MessageUtils.isContentMessage(newMessage)) {
                // 1. 新消息不是正常消息
                return;
            }

            // The newest entry is left out of the search so it is not compared with itself.
            Message lastMessage = findLastContentMessage(allMessages.subList(0, allMessages.size() - 1));

            final TimeMessage timeMessage = createTimeMessageIfNeed(lastMessage, newMessage);
            if (timeMessage != null) {
                // The newest message is removed and then re-added after the label, so the label
                // sits directly before it; the two requests reach the listener in that order.
                removeMessages(new ArrayList<Message>(1) {{
                    add(newMessage);
                }});
                addMessages(new ArrayList<Message>(2) {{
                    add(timeMessage);
                    add(newMessage);
                }}, false);
            }

        } catch (Exception e) {

        }

    }

    @Override
    void onCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }
}
