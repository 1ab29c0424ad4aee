/*
 * Holds a list of activity entries; each carries a slogan, a start and end time, an id, a type
 * code and a name, all as strings.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class ActivityInfoModel {
    /**
     * The only type code defined here, in the same string form as ActivityInfoItem.activity_type.
     */
    public static final String ACTIVITY_TYPE_RECHARGE_TIPS = "1";

    public List<ActivityInfoItem> list;

    public static class ActivityInfoItem {
        public String activity_slogan;
        public String start_time;
        public String end_time;
        public String id;
        public String activity_type;
        public String name;
    }
}
