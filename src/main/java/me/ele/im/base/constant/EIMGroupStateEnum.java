/*
 * Mute state of a group with its numeric code.
 */
package me.ele.im.base.constant;

public enum EIMGroupStateEnum {

    SHUTUP(1, "禁言"),
    UN_SHUTUP(0, "非禁言");

    private int value;

    EIMGroupStateEnum(int value, String desc) {
        this.value = value;
    }

    public static EIMGroupStateEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null for any code other than 0 and 1, so callers must check the result before
     * calling getValue.
     */
    public static EIMGroupStateEnum forNumber(int i) {
        switch (i) {
            case 0:
                return SHUTUP;
            case 1:
                return UN_SHUTUP;
            default:
                return null;
        }
    }

    public final int getValue() {
        return value;
    }

}
