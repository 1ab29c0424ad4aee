package com.baidu.lbs.uilib.calendar;

import com.baidu.waimai.logisticslib.view.calendar.RiderCalendarCell;

import java.util.List;

/**
 * @description : a struct of the data for the calendar page
 *
 */
public class CalendarDataSet {

    public int year;

    /**
     * 1-based month, matching RiderCalendarCell.month.
     */
    public int month;

    /**
     * 1 to 12, wrapping without a year change.
     */
    public int preMonth;

    public int nextMonth;

    public List<RiderCalendarCell> calendarCells;

}
