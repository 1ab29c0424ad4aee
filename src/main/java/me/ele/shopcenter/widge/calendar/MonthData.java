package me.ele.shopcenter.widge.calendar;

import java.util.List;

/**
 * One page of the calendar: the displayed month (1-based), its neighbours and the 6-row grid of
 * cells.
 */
public class MonthData {
    public int year;
    public int month;
    public int prevMonth;
    public int nextMonth;
    public List<RiderCalendarCell> cells;
}
