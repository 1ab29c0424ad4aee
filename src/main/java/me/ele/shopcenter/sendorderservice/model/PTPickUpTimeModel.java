/*
 * Holds the pick-up time choices for a one-off order: a flag for immediate or scheduled pick-up,
 * an anonymous-mode switch, a flat list of times, and a per-day list in which each PickTimeModel
 * pairs a display label with its own times. All members are plain getters and setters with no
 * checks.
 */
package me.ele.shopcenter.sendorderservice.model;

import java.util.List;

/**
 * 文件描述：散单取货时间的数据
 */
public class PTPickUpTimeModel {

    public List<PickTimeModel> pick_day_list;

    public String immediate_flag; // 1代表立即取货，0代表预约取货

    public List<Long> pick_time_list;

    private int anonymous_on; //1支持匿名方式；0不支持

    public int getAnonymous_on() {
        return anonymous_on;
    }

    public String getImmediate_flag() {
        return immediate_flag;
    }

    public boolean isImmediateFlag() {
        // True only for the exact string "1"; null, "0" or any other text give false, while
        // getImmediate_flag returns the raw string.
        return "1".equals(immediate_flag);
    }

    public List<PickTimeModel> getPick_day_list() {
        return pick_day_list;
    }

    public void setPick_day_list(List<PickTimeModel> pick_day_list) {
        this.pick_day_list = pick_day_list;
    }

    public void setImmediate_flag(String immediate_flag) {
        this.immediate_flag = immediate_flag;
    }

    public List<Long> getPick_time_list() {
        return pick_time_list;
    }

    public void setPick_time_list(List<Long> pick_time_list) {
        this.pick_time_list = pick_time_list;
    }

    public void setAnonymous_on(int anonymous_on) {
        this.anonymous_on = anonymous_on;
    }

    /**
     * Inner class, so each instance needs an enclosing PTPickUpTimeModel; its pick_time_list is
     * separate from the outer one.
     */
    public class PickTimeModel {
        private String day_show;
        private List<Long> pick_time_list;

        public String getDay_show() {
            return day_show;
        }

        public void setDay_show(String day_show) {
            this.day_show = day_show;
        }

        public List<Long> getPick_time_list() {
            return pick_time_list;
        }

        public void setPick_time_list(List<Long> pick_time_list) {
            this.pick_time_list = pick_time_list;
        }
    }

}
