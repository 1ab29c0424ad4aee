/*
 * Values for a cell's witchMonth: the page's month, the month after it and the month before it.
 */
package com.baidu.waimai.logisticslib.view.calendar;

public class RiderCalendarHelper {

    //描述当前cell和某个月属于哪个
    public static int CUR_MONTH = 0;

    public static int NEXT_MONTH = 1;

    public static int PREVIOUS_MONTH = -1;
}
