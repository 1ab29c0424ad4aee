/*
 * Group member ranks with codes and descriptions, readable from this module's own codes or from a
 * second code set through forDDNumber.
 */
package me.ele.im.base.constant;

public enum EIMGroupMemberTypeEnum {

    UNDEF(-1, "未知"),
    OWNER(1, "群主"),
    MANAGER(2, "群管理员"),
    NORMAL(3, "普通成员");

    private int value;
    private String desc;

    EIMGroupMemberTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static EIMGroupMemberTypeEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Same as forNumber except that 100 also maps to NORMAL: forDDNumber(100) is NORMAL while
     * forNumber(100) is UNDEF.
     */
    public static EIMGroupMemberTypeEnum forDDNumber(int i) {
        switch (i) {
            case 1:
                return OWNER;
            case 2:
                return MANAGER;
            case 3:
            case 100:
                return NORMAL;
            default:
                return EIMGroupMemberTypeEnum.UNDEF;
        }
    }

    /**
     * Only 1, 2 and 3 are known; everything else returns UNDEF, never null.
     */
    public static EIMGroupMemberTypeEnum forNumber(int i) {
        switch (i) {
            case 1:
                return OWNER;
            case 2:
                return MANAGER;
            case 3:
                return NORMAL;
            default:
                return EIMGroupMemberTypeEnum.UNDEF;
        }
    }

    public final int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
