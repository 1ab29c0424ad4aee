/*
 * Wraps an IM message whose content is text, keeping the text as a plain string for display. The
 * view holder is chosen by send direction: received messages use the left-side holder and sent
 * messages use the right-side one.
 */
package me.ele.im.uikit.message.model;

import android.view.ViewGroup;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.LeftTextMessageViewHolder;
import me.ele.im.uikit.message.RightTextMessageViewHolder;

public class TextMessage extends Message {

    protected String content;

    /**
     * Casts the raw content to the text type, so a message carrying any other content kind fails
     * here with a ClassCastException.
     */
    public TextMessage(MemberInfo user, EIMMessage msg) {
        this(user, msg, ((EIMMessageContent.EIMTextContent) msg.getContent()).getContent());
    }

    public TextMessage(MemberInfo user, EIMMessage msg, String content) {
        super(user, msg, 0);
        this.content = content;
    }

    /**
     * Leaves content null; it is meant for subclasses that pass their own message type and set
     * content themselves.
     */
    public TextMessage(MemberInfo eleUser, EIMMessage msg, int messageType) {
        super(eleUser, msg, messageType);
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        if (!isDirectionSend()) {
            return LeftTextMessageViewHolder.create(parent);
        }
        return RightTextMessageViewHolder.create(parent);
    }

    public String getContent() {
        return content;
    }
}
