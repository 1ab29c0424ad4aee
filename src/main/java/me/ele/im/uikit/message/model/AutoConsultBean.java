/*
 * Holds a title and a list of auto-consult entries, which AutoConsultMessage fills by running Gson
 * over custom message JSON. The two nested enums turn raw action and item-type strings into
 * constants, and any string they do not recognise maps to an UNDEF constant.
 */
package me.ele.im.uikit.message.model;

import java.util.List;

public class AutoConsultBean {
    private String title;

    private List<AutoConsultMsg> msgList;

    public AutoConsultBean(String title, List<AutoConsultMsg> msgList) {
        this.title = title;
        this.msgList = msgList;
    }

    public List<AutoConsultMsg> getMsgList() {
        return msgList;
    }

    public String getTitle() {
        return title;
    }

    public enum AutoConsulAction {
        ACTION_UNDEF("ACTION_UNDEF", "未知"),
        ACTION_SEND_MSG("ACTION_SEND_MSG", "发送文本"),
        ACTION_JUMP_URL("ACTION_JUMP_URL", "跳转url");

        private String value;
        private String desc;

        AutoConsulAction(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Matches the exact, case-sensitive string. Any other text, including "ACTION_UNDEF"
         * itself, gives ACTION_UNDEF. A null value throws NullPointerException from the string
         * switch.
         */
        public static AutoConsulAction forNumber(String value) {
            switch (value) {
                case "ACTION_SEND_MSG":
                    return ACTION_SEND_MSG;
                case "ACTION_JUMP_URL":
                    return ACTION_JUMP_URL;
                default:
                    return ACTION_UNDEF;
            }
        }
    }

    public enum AutoConsulItemType {
        ITEM_UNDEF("ITEM_UNDEF"),
        ITEM_TEXT("ITEM_TEXT"),
        ITEM_CARD("ITEM_CARD");

        private String value;

        AutoConsulItemType(String value) {
            this.value = value;
        }

        /**
         * Follows the same rules as the action lookup: an exact match picks the constant, anything
         * else gives ITEM_UNDEF, and null throws NullPointerException.
         */
        public static AutoConsulItemType forNumber(String value) {
            switch (value) {
                case "ITEM_TEXT":
                    return ITEM_TEXT;
                case "ITEM_CARD":
                    return ITEM_CARD;
                default:
                    return ITEM_UNDEF;
            }
        }

    }
}
