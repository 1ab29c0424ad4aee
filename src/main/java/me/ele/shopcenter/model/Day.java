package me.ele.shopcenter.model;

import java.util.Calendar;

import me.ele.shopcenter.util.PhoneUtils;

/**
 * A day of the date strip: its time, weekday name and day of month.
 */
public class Day {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public String getWeek() {
        return WEEK[calendar().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    public boolean isYestorday() {
        return PhoneUtils.isYesterday(time);
    }
}
