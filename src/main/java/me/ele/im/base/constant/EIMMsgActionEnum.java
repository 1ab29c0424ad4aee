/*
 * Message action codes; only the read-receipt action, code 101, is defined besides UNDEF.
 */
package me.ele.im.base.constant;

public enum EIMMsgActionEnum {

    UNDEF(-1, "未知"),
    MSG_READ(101, "消息已读未读");

    private int value;

    EIMMsgActionEnum(int value, String desc) {
        this.value = value;
    }

    public static EIMMsgActionEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Every code except 101 maps to UNDEF, so the result is never null.
     */
    public static EIMMsgActionEnum forNumber(int i) {
        switch (i) {
            case 101:
                return MSG_READ;
            default:
                return EIMMsgActionEnum.UNDEF;
        }
    }

    public final int getValue() {
        return value;
    }
}
