package com.baidu.lbs.uilib.calendar;

import com.baidu.waimai.logisticslib.view.calendar.RiderCalendarCell;

/**
 * @description: marks which month a calendar cell belongs to
 * CUR_MONTH
 * PREVIOUS_MONTH
 * NEXT_MONTH
 */
public class CalendarHelper {

    /**
     * Compared by value with RiderCalendarCell.witchMonth throughout the calendar.
     */
    public static int CUR_MONTH = 0;
    public static int PREVIOUS_MONTH = -1;
    public static int NEXT_MONTH = 1;

}
