/*
 * Notification codes for group lifecycle and membership events (1001 to 1006) and for read
 * receipts (1100); descriptions are stored but no getter returns them.
 */
package me.ele.im.base.constant;

public enum EIMNotificationType {

    UNDEF(-1, "未定义"),
    GROUP_CREAT(1001, "群创建"),
    GROUP_MEMBER_ADD(1002, "群成员加入"),
    GROUP_MEMBER_DELETE(1003, "群成员移除"),
    GROUP_UPDATE(1004, "群更新"),
    GROUP_MEMBER_UPDATE(1005, "群成员更新"),
    GROUP_DELETE(1006, "群解散"),
    MESSAGE_BE_READ(1100, "消息已读");

    private int value;
    private String desc;

    EIMNotificationType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static EIMNotificationType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Only the seven listed codes are recognised; the gap from 1007 to 1099 and any other code
     * give UNDEF, so forNumber(1050) is UNDEF.
     */
    public static EIMNotificationType forNumber(int i) {
        switch (i) {
            case 1001:
                return GROUP_CREAT;
            case 1002:
                return GROUP_MEMBER_ADD;
            case 1003:
                return GROUP_MEMBER_DELETE;
            case 1004:
                return GROUP_UPDATE;
            case 1005:
                return GROUP_MEMBER_UPDATE;
            case 1006:
                return GROUP_DELETE;
            case 1100:
                return MESSAGE_BE_READ;
            default:
                return EIMNotificationType.UNDEF;
        }
    }

    public final int getValue() {
        return value;
    }
}
