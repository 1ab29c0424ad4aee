package com.baidu.waimai.rider.base.utils;

/**
 * An event that MessageManager posts on the EventBus: a numeric type, a text and an optional
 * payload.
 */
public class Message {

    private final int mType;
    private final String mMessage;
    private Object object;

    public Message(int type, String message) {
        mType = type;
        mMessage = message;
    }

    public Message(int type, String message, Object object) {
        mType = type;
        mMessage = message;
        this.object = object;
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getWhat() {
        return object;
    }
}
