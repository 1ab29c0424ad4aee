package model;

import java.util.Date;

/**
 * One cell of the order calendar: a month header, a day, or a blank placeholder (a day cell with
 * no date and no day text). Every cell carries the key of its month.
 */
public class CalendarDay {

    /** Cell types; they are also the adapter's view types (the sticky header looks for 2). */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MONTH = 2;

    /** Selection states of a day. */
    public static final int STATE_NONE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_END = 2;
    public static final int STATE_IN_RANGE = 3;

    private int type = TYPE_DAY;
    private int state = STATE_NONE;
    private Date date;
    private String dayText;
    private String monthKey;
    private boolean showStateText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDayText() {
        return dayText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }

    public String getMonthKey() {
        return monthKey;
    }

    public void setMonthKey(String monthKey) {
        this.monthKey = monthKey;
    }

    /** The title of the month a cell belongs to, as the sticky header shows it. */
    public String getTitle() {
        return monthKey;
    }

    public boolean isShowStateText() {
        return showStateText;
    }

    public void setShowStateText(boolean showStateText) {
        this.showStateText = showStateText;
    }
}
