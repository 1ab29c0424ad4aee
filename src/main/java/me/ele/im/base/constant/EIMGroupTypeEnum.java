/*
 * Group kinds with numeric codes, read back through forNumber.
 */
package me.ele.im.base.constant;

public enum EIMGroupTypeEnum {

    UNDEF(-1, "未知"),
    TEMP(0, "临时群"),
    BACK_BIG_GROUP(1, "后台大群"),
    NOTICE(2, "公告群");

    private int value;

    /**
     * The description is discarded; only the code is kept.
     */
    EIMGroupTypeEnum(int value, String desc) {
        this.value = value;
    }

    public static EIMGroupTypeEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Codes 0 to 2 map to their kinds; any other, including -1, gives UNDEF rather than null.
     */
    public static EIMGroupTypeEnum forNumber(int i) {
        switch (i) {
            case 0:
                return TEMP;
            case 1:
                return BACK_BIG_GROUP;
            case 2:
                return NOTICE;
            default:
                return EIMGroupTypeEnum.UNDEF;
        }
    }


    public final int getValue() {
        return value;
    }
}
