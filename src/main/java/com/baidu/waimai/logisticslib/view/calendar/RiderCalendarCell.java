/*
 * Holds one day square of the grid: its date, which month of the page it falls in, and its enable,
 * selection and today flags.
 */
package com.baidu.waimai.logisticslib.view.calendar;

import java.io.Serializable;

//item的描述
public class RiderCalendarCell implements Serializable {
    private static final long serialVersionUID = 1L;
    public int year;
    public int month;
    public int day;
    public int witchMonth;
    public boolean isEnable;
    public boolean isSelected;
    public boolean isDefault;

    /**
     * Month and day are zero-padded, so month 3 and day 7 end the key in 0307.
     */
    public String getDate() {
        return year + getMonth() + getDay();
    }

    public String getMonth() {
        return month < 10 ? "0" + month : "" + month;
    }

    public String getDay() {
        return day < 10 ? "0" + day : "" + day;
    }
}
