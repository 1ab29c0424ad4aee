package me.ele.shopcenter.widge.calendar;

/**
 * Which month a calendar cell belongs to (RiderCalendarCell.witchMonth). Error marks the days of
 * the displayed month itself; the other two mark the padding days of the months around it.
 */
public final class MonthType {
    public static final int Error = 0;
    public static final int PreviousMonth = 1;
    public static final int NextMonth = 2;

    private MonthType() {
    }
}
