/*
 * Order sources keyed by the string codes "1" and "2".
 */
package me.ele.im.base.constant;

public enum EIMOrderType {

    ELEME("1"),
    BMBS("2");

    public String type;
    EIMOrderType(String type) {
        this.type = type;
    }

    /**
     * Unknown codes fall back to ELEME; a null code throws NullPointerException from the string
     * switch.
     */
    public static EIMOrderType forType(String type) {
        switch (type) {
            case "1":
                return ELEME;
            case "2":
                return BMBS;
            default:
                return ELEME;
        }
    }
}
