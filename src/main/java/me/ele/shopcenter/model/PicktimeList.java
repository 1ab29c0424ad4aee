/*
 * Wraps one list of Long pick times, exposed through a getter with no setter.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class PicktimeList {

    private List<Long> pick_time_list;

    public List<Long> getPick_time_list () {
        return pick_time_list;
    }
}
