/*
 * Model for a command parameter: an operate string plus a list of description entries, each
 * carrying an app name, role type and text.
 */
package me.ele.im.base.utils.model;

import java.util.List;

public class CommandParam {

    private String operate;
    /**
     * May be null when nothing populated it; callers get the list as stored.
     */
    private List<DescText> desc;

    public List<DescText> getDesc() {
        return desc;
    }

    public String getOperate() {
        return operate;
    }


    /**
     * One description entry; all three fields are exposed only through getters.
     */
    public static class DescText {

        private String appName;
        private String roleType;
        private String text;

        public String getAppName() {
            return appName;
        }

        public String getRoleType() {
            return roleType;
        }

        public String getText() {
            return text;
        }
    }
}
