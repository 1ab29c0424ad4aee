/*
 * Conversation kinds with numeric codes, convertible from an int or from the chat SDK's
 * AIMConvType.
 */
package me.ele.im.base.constant;

import com.alibaba.dingpaas.aim.AIMConvType;

public enum EIMConversationTypeEnum {

    UNDEF(0, "未知"),
    SINGLE(1, "单聊"),
    MULTI(2, "群聊");

    private String desc;
    private int value;

    EIMConversationTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Overloads the built-in valueOf(String) with an int version that forwards to forNumber.
     */
    public static EIMConversationTypeEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Any type other than single or group maps to UNDEF; a null argument throws
     * NullPointerException from the switch.
     */
    public static EIMConversationTypeEnum forConvType(AIMConvType aimConvType) {
        switch (aimConvType) {
            case CONV_TYPE_SINGLE:
                return SINGLE;
            case CONV_TYPE_GROUP:
                return MULTI;
            default:
                return UNDEF;
        }
    }

    /**
     * 0 and any unknown code give UNDEF, so the result is never null.
     */
    public static EIMConversationTypeEnum forNumber(int i) {
        switch (i) {
            case 1:
                return SINGLE;
            case 2:
                return MULTI;
            default:
                return EIMConversationTypeEnum.UNDEF;
        }
    }

    public final int getValue() {
        return value;
    }
}
