/*
 * Lists the three at-mention kinds, each with a numeric code and a description; getValueStr
 * returns the code as decimal text, for example "1" for AT_YOU.
 */
package me.ele.im.base.message.atmsg;

/**
 * 定义@人的类型
 */
public enum AtMsgType {
    /**
     * @所有
     */
    AT_ALL(0, "at所有人"),
    /**
     * @当前用户
     */
    AT_YOU(1, "at当前人"),
    /**
     * @其他用户
     */
    AT_OTHER(2, "at其他");

    private final int value;

    final String desc;

    AtMsgType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getValue() {
        return value;
    }

    public String getValueStr() {
        return "" + this.value;
    }
}
