/*
 * Group member roles with numeric codes; the description is accepted by the constructor but not
 * stored.
 */
package me.ele.im.base.constant;

public enum EIMGroupMemberRoleEnum {

    UNDEF(-1, "未知"),
    USER(1, "顾客"),
    HORSEMAN(2, "骑士"),
    MERCHANT(3, "商家"),
    EBAI_MERCHANT(4, "饿百商家"),
    XY(5, "轩辕");

    private int value;

    EIMGroupMemberRoleEnum(int value, String desc) {
        this.value = value;
    }

    public static EIMGroupMemberRoleEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Codes 1 to 5 map to their roles; any other code, including UNDEF's own -1, gives UNDEF, so
     * the result is never null.
     */
    public static EIMGroupMemberRoleEnum forNumber(int i) {
        switch (i) {
            case 1:
                return USER;
            case 2:
                return HORSEMAN;
            case 3:
                return MERCHANT;
            case 4:
                return EBAI_MERCHANT;
            case 5:
                return XY;
            default:
                return EIMGroupMemberRoleEnum.UNDEF;
        }
    }

    public final int getValue() {
        return value;
    }
}
