/*
 * Reply status of a message, stored as the strings "0" and "1".
 */
package me.ele.im.base.constant;

public enum EIMMsgToReplyStatus {

    NO_REPLY("0"),
    REPLYED("1");

    public String status;
    EIMMsgToReplyStatus(String status) {
        this.status = status;
    }

    /**
     * Unknown strings fall back to NO_REPLY; a null string throws NullPointerException in the
     * switch.
     */
    public static EIMMsgToReplyStatus forStatus(String status) {
        switch (status) {
            case "0":
                return NO_REPLY;
            case "1":
                return REPLYED;
            default:
                return NO_REPLY;
        }
    }
}
