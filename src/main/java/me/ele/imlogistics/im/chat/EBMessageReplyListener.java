/*
 * Answers the message-reply hooks of the IM library: it reports a reply status for a message's
 * custom attributes and receives fix-reply and wait-reply events. Without a supporting ISurgeon
 * entry, the status is MessageReplyStatus.NULL and the two event methods have no effect.
 */
package me.ele.imlogistics.im.chat;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.limoo.messagereply.EIMMessageReplyListener;
import me.ele.im.limoo.messagereply.MessageReplyStatus;

public class EBMessageReplyListener implements EIMMessageReplyListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public MessageReplyStatus onReplyStatus(Map customAttributes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MessageReplyStatus) surgeon.surgeon$dispatch("1", new Object[]{this, customAttributes});
        }
        // Returned for any attributes map, including an empty or null one, because the map is
        // never read.
        return MessageReplyStatus.NULL;
    }

    @Override
    public void onFixReply(Context context, EIMMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, message});
        }
    }

    @Override
    public void onWaitReply(Context context, EIMMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, message});
        }
    }
}
