/*
 * Message model for custom system notices, built only through create, which always passes the
 * fixed type 1000.
 */
package me.ele.im.uikit.message.model;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.uikit.MemberInfo;

public class CustomSystemMessage extends Message {

    private CustomSystemMessage(MemberInfo from, EIMMessage rawMessage, int type) {
        super(from, rawMessage, type);
    }

    public static CustomSystemMessage create(MemberInfo from, EIMMessage msg) {
        return new CustomSystemMessage(from, msg, 1000);
    }
}
