/*
 * Enum of three match states, each pairing an integer code (-1, 0 or 1) with a description;
 * toString prints both.
 */
package me.ele.aiot.sensor.constant;

public enum DownBlackListStateEnum {
    UNKNOWN(-1, "未知状态"),
    MATCH(0, "命中状态"),
    NO_MATCH(1, "未命中状态");


    /**
     * Codes differ from ordinals: UNKNOWN has code -1 but ordinal 0, so compare stateCode rather
     * than ordinal().
     */
    private final int stateCode;
    private final String stateDesc;

    DownBlackListStateEnum(int stateCode, String stateDesc) {
        this.stateCode = stateCode;
        this.stateDesc = stateDesc;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    @Override
    public String toString() {
        return "DownBlackListStateEnum{" +
                "stateCode=" + stateCode +
                ", stateDesc='" + stateDesc + '\'' +
                '}';
    }
}
