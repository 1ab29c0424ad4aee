/*
 * Whether a message was sent or received, coded 0 and 1.
 */
package me.ele.im.base.constant;

public enum EIMMsgDirectionEnum {

    SEND(0, "发送"),
    RECEIVE(1, "接收");

    private int value;

    EIMMsgDirectionEnum(int value, String desc) {
        this.value = value;
    }

    public static EIMMsgDirectionEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Codes other than 0 and 1 return null rather than a fallback constant, unlike most lookups in
     * this package, so callers must check the result.
     */
    public static EIMMsgDirectionEnum forNumber(int i) {
        switch (i) {
            case 0:
                return SEND;
            case 1:
                return RECEIVE;
            default:
                return null;
        }
    }

    public final int getValue() {
        return value;
    }
}
