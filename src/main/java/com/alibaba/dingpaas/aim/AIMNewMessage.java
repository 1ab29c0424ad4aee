/*
 * Pairs a message with its source as a serializable value. The source falls back to
 * SOURCE_TYPE_UNKNOWN whenever it is omitted or passed as null.
 */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 消息实体
*/

public final class AIMNewMessage implements Serializable {
    private static final long serialVersionUID = 7761132741373913040L;
    /** 消息内容 */
    public AIMMessage msg;
    /** 消息来源 */
    public AIMMsgSourceType type = AIMMsgSourceType.SOURCE_TYPE_UNKNOWN;

    public AIMNewMessage(AIMMessage msg, AIMMsgSourceType type) {
        this.msg = msg;
        // A null argument keeps the default, so getType returns null only if the public field is
        // later set to null directly.
        if (type != null) {
            this.type = type;
        }
    }

    public AIMNewMessage() {
    }
    
    /** 消息内容 */
    public AIMMessage getMsg() {
        return msg;
    }
    /** 消息来源 */
    public AIMMsgSourceType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AIMNewMessage{"
                + "msg=" + msg
                + "," + "type=" + type
        + "}";
    }
}
