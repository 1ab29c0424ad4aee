package me.ele.im.base;

/**
 * 会话的业务群类型，取自会话扩展字段 groupType
 */
public enum EIMBizGroupType {
    UR(1, "用户-骑士"),
    UK(2, "用户-客服"),
    UN(3, "用户-差评回访");

    public final int type;
    public final String desc;

    EIMBizGroupType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /** Unknown or unparsable values give UR. */
    public static EIMBizGroupType forType(String type) {
        for (EIMBizGroupType value : values()) {
            if (String.valueOf(value.type).equals(type)) {
                return value;
            }
        }
        return UR;
    }
}
