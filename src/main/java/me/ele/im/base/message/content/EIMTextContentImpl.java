/*
 * Wraps AIMMsgTextContent as plain text content. It returns the wrapped text, or an empty string
 * when built with null. It reports TEXT, or UNDEF when built with null. It carries no mentions, so
 * its struct element list is always empty.
 */
package me.ele.im.base.message.content;

import com.alibaba.dingpaas.aim.AIMMsgTextContent;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMTextContentImpl implements EIMMessageContent.EIMTextContent {

    private AIMMsgTextContent aimMsgTextContent;

    public EIMTextContentImpl(AIMMsgTextContent aimMsgTextContent) {
        this.aimMsgTextContent = aimMsgTextContent;

    }

    @Override
    public String getContent() {
        if (aimMsgTextContent != null) {
            return aimMsgTextContent.text;
        }
        return "";
    }

    @Override
    public EIMMessage.ContentType getType() {
        if (aimMsgTextContent != null) {
            return EIMMessage.ContentType.TEXT;
        } else {
            return EIMMessage.ContentType.UNDEF;
        }
    }

    @Override
    public List<EIMMsgStructElement> getStructElements() {
        // Returns a new mutable list on each call rather than a shared empty one, so callers may
        // add to it.
        return new ArrayList<>();
    }
}
