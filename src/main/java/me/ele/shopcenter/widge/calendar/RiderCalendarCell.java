/*
 * Holds one day slot of a calendar grid: its date, with month and day counted from 1, plus the
 * display flags set by RiderCalendarAdapter.
 */
package me.ele.shopcenter.widge.calendar;

import java.io.Serializable;

public class RiderCalendarCell implements Serializable{

  private static final long serialVersionUID = 1L;
  public int year;
  public int month;
  public int day;
  public int witchMonth;
  public boolean isEnable;
  public boolean isSelected;
  public boolean isDefault;

  public String getDate() {
    // Joins the year with a two-digit month and day, so month 3, day 7 appends "0307".
    return year+ getMonth() + getDay();
  }

  public String getMonth() {
    return month < 10 ? "0" + month : "" + month;
  }

  public String getDay() {
    return day < 10 ? "0" + day : "" + day;
  }

}
