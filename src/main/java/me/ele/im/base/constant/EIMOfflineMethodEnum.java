/*
 * How offline messages are delivered: push only (0) or push plus pull (1).
 */
package me.ele.im.base.constant;

public enum EIMOfflineMethodEnum {

    PUSH(0, "推送"),
    PUSH_PULL(1, "推拉");

    private int value;

    EIMOfflineMethodEnum(int value, String desc) {
        this.value = value;
    }

    public static EIMOfflineMethodEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Unknown codes default to PUSH, so forNumber(7) gives PUSH and never null; no constant exists
     * to signal a bad code.
     */
    public static EIMOfflineMethodEnum forNumber(int i) {
        switch (i) {
            case 0:
                return PUSH;
            case 1:
                return PUSH_PULL;
            default:
                return EIMOfflineMethodEnum.PUSH;
        }
    }


    public final int getValue() {
        return value;
    }
}
