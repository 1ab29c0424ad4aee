/*
 * Receives a chat message the user chose to forward and only logs it: text messages log their text
 * and image messages log their image URL. Registered by CoreInterceptor through
 * setMessageTransmitCallback.
 */
package me.ele.imlogistics.im.chat.callback;

import android.util.Log;

import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.message.callback.EIMMsgTransmitCallback;
import me.ele.im.uikit.message.model.Message;

public class TestForwardMessageCallback implements EIMMsgTransmitCallback {

    private static final String TAG = "ForwardMessageCallback";

    @Override
    public void onTransmit(Message message) {
        Log.d(TAG, "TestForwardMessageCallback onTransmit: " + message);
        // A null message is logged as "null" by the line above and then ignored.
        if (message == null) {
            return;
        }
        // 0: text message, 1: image message
        if (message.getMessageType() == 0) {
            // The raw message content is cast to the text type only after the type check, so a
            // type-0 message is expected to carry text content.
            EIMMessageContent.EIMTextContent textContent = (EIMMessageContent.EIMTextContent) message.getRawMessage().getContent();
            if (textContent != null) {
                Log.d(TAG, "handle textContent: " + textContent.getContent());
            }
        } else if (1 == message.getMessageType()) {
            EIMMessageContent.EIMImageContent imageContent = (EIMMessageContent.EIMImageContent) message.getRawMessage().getContent();
            if (imageContent != null) {
                Log.d(TAG, "handle imageContent url: " + imageContent.getUrl());
            }
        }
    }
}
