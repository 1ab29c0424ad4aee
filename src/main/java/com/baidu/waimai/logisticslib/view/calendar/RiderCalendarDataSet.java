/*
 * Holder for one page: its year and month, the neighbouring month numbers and the grid cells in
 * row order.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import java.util.List;

public class RiderCalendarDataSet {
    public int year;
    public int month;
    public int preMonth;
    public int nextMonth;
    public List<RiderCalendarCell> riderCalendarCells;
}
