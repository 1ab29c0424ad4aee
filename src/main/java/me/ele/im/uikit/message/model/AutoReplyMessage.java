package me.ele.im.uikit.message.model;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.MemberInfo;

/**
 * 自动回复：内容是自定义消息里的文字，用文本消息的样式显示
 */
public class AutoReplyMessage extends TextMessage {

    public AutoReplyMessage(MemberInfo member, EIMMessage rawMessage) {
        super(member, rawMessage, MSG_TYPE_AUTO_REPLY);
        EIMMessageContent messageContent = rawMessage == null ? null : rawMessage.getContent();
        if (messageContent instanceof EIMMessageContent.EIMCustomContent) {
            content = ((EIMMessageContent.EIMCustomContent) messageContent).getData();
        } else if (messageContent instanceof EIMMessageContent.EIMTextContent) {
            content = ((EIMMessageContent.EIMTextContent) messageContent).getContent();
        }
    }
}
