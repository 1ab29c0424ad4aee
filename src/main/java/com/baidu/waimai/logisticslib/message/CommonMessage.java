/*
 * An event payload posted on EventBus that carries a Type, a message string and an optional object
 * read through getWhat. The nested interfaces keep int codes and action strings beside the enum.
 * No code here maps one onto the other.
 */
package com.baidu.waimai.logisticslib.message;

public class CommonMessage {

    private final Type mType;
    private final String mMessage;
    /**
     * Stays null when the two-argument constructor is used, so getWhat then returns null.
     */
    private Object object;

    public Type getType() {
        return mType;
    }

    public Object getWhat() {
        return object;
    }

    public String getMessage() {
        return mMessage;
    }

    public CommonMessage(Type type, String message) {
        mType = type;
        mMessage = message;
    }

    public CommonMessage(Type type, String message, Object object) {
        mType = type;
        mMessage = message;
        this.object = object;
    }

    /**
     * These integer codes are separate from the Type enum and its ordinals. For example, LOCATION
     * is 0x7 here but is the fourth enum constant.
     */
    public static interface TypeInt {
        public static final int SCREEN_ON = 0x9;
        public static final int SCREEN_OFF = 0xa;
        public static final int UPDATE_ORDER = 0x8;
        public static final int LOCATION = 0x7;
        public static final int UPDATE_SECOND_DISPATCH_ORDER = 0x1d;
    }

    public static interface Action {
        public static final String UPDATE_ORDER = "rider.action.update_order";
        public static final String LOCATION = "rider.action.location";
        public static final String SECOND_DISPATCH = "rider.action.second_dispatch";
    }

    public static enum Type {
        SCREEN_ON,
        SCREEN_OFF,
        UPDATE_ORDER,
        LOCATION,
        CHANGE_LOCATION_SPAN
    }
}
