/*
 * Holds a public list of activity items, each a description and an int type that callers can
 * compare with ACTIVITY_TYPE_RECHARGE_TIPS.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.List;

public class ActivityInfoModel {

    public static final int ACTIVITY_TYPE_RECHARGE_TIPS = 0;

    public List<ActivityInfoItem> list;

    public static class ActivityInfoItem {

        private String description;
        /**
         * Has no setter here, so its value only comes from however the object is populated; when
         * unset it reads as 0, which equals ACTIVITY_TYPE_RECHARGE_TIPS.
         */
        private int type;

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

    }

}
