/*
 * Holds pickup time choices: a flat list of Long time values, a list of per-day groups that each
 * pair a display label with their own time list, a String immediate flag and an int anonymous
 * flag. Only isImmediateFlag derives anything; every other method reads or writes one field.
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * 取货时间模型
 */
public class PTPickUpTimeModel {

    /**
     * Flat list at the top level; each PickTimeModel below carries its own list with the same
     * name.
     */
    public List<Long> pick_time_list;
    public List<PickTimeModel> pick_day_list;
    public String immediate_flag;
    public int anonymous_on;


    public List<PickTimeModel> getPick_day_list () {
        return pick_day_list;
    }

    public void setPick_day_list (List<PickTimeModel> pick_day_list) {
        this.pick_day_list = pick_day_list;
    }

    public String getImmediate_flag () {
        return immediate_flag;
    }

    /**
     * True only when immediate_flag is exactly "1"; null, "0" or any other text gives false, while
     * getImmediate_flag still returns the raw value.
     */
    public boolean isImmediateFlag () {
        return "1".equals(immediate_flag);
    }

    public void setImmediate_flag (String immediate_flag) {
        this.immediate_flag = immediate_flag;
    }

    public List<Long> getPick_time_list () {
        return pick_time_list;
    }

    public void setPick_time_list (List<Long> pick_time_list) {
        this.pick_time_list = pick_time_list;
    }

    /**
     * 1：匿名 0：非匿名
     */
    public int getAnonymous_on () {
        return anonymous_on;
    }

    public void setAnonymous_on (int anonymous_on) {
        this.anonymous_on = anonymous_on;
    }


    /**
     * Non-static inner class, so building one in code needs an outer instance; its fields are
     * private and reachable only through these accessors.
     */
    public class PickTimeModel {
        private String day_show;
        private List<Long> pick_time_list;

        public String getDay_show () {
            return day_show;
        }

        public void setDay_show (String day_show) {
            this.day_show = day_show;
        }

        public List<Long> getPick_time_list () {
            return pick_time_list;
        }

        public void setPick_time_list (List<Long> pick_time_list) {
            this.pick_time_list = pick_time_list;
        }
    }
}
