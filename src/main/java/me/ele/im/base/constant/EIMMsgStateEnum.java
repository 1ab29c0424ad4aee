/*
 * Message delivery states, each with a code and a description readable through getDesc.
 */
package me.ele.im.base.constant;

public enum EIMMsgStateEnum {

    UNKNOWN(-1, "接收到"),
    OFFLINE(1, "发送失败"),
    SENDING(2, "发送中"),
    SENT(3, "发送成功"),
    DELETED(4, "被删除");

    private int value;
    private String desc;

    EIMMsgStateEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static EIMMsgStateEnum valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Codes 1 to 4 map to their states; anything else, including -1 and 0, falls back to UNKNOWN,
     * so the result is never null.
     */
    public static EIMMsgStateEnum forNumber(int i) {
        switch (i) {
            case 1:
                return OFFLINE;
            case 2:
                return SENDING;
            case 3:
                return SENT;
            case 4:
                return DELETED;
            default:
                return UNKNOWN;
        }
    }


    public final String getDesc() {
        return desc;
    }

    public final int getValue() {
        return value;
    }
}
