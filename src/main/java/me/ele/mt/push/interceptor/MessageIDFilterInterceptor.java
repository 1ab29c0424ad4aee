/*
 * Drops messages without an id and lets pass-through messages continue. Any other message
 * continues only when ReceivingRecord.received returns true for its id.
 */
package me.ele.mt.push.interceptor;

import android.content.Context;

import me.ele.mt.push.cache.ReceivingRecord;
import me.ele.mt.push.message.BaseMessage;
import me.ele.mt.push.utils.AgooLog;

public class MessageIDFilterInterceptor extends AdvancedInterceptor {

    private static final String TAG = "MessageIDFilterInterceptor";

    private static final String KEY_ACK_MESSAGE = "taco_ack_message";

    private ReceivingRecord records;
    private Context context;

    public MessageIDFilterInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public boolean proceed(BaseMessage message) {
        // The record store is created on first use from the constructor's context.
        if (records == null) {
            records = new ReceivingRecord(context);
        }

        // Checked before isPassThrough, so even pass-through messages need an id.
        if (message.getMessageId() == null) {
            AgooLog.e("Agoo", "message is illegal: " + message);
            return false;
        }

        if (message.isPassThrough()) {
            return true;
        } else {
            return records.received(message.getMessageId());
        }
    }
}
