package me.ele.im.uikit.message.model;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.uikit.MemberInfo;

/**
 * 只用来在已排好序的消息里按原始消息查找：与持有同一原始消息的消息相等
 */
public class SortedMessage extends Message {

    public SortedMessage(MemberInfo member, EIMMessage rawMessage) {
        super(member, rawMessage, -1);
    }
}
