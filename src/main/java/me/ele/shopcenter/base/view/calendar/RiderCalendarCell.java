/*
 * Holds one calendar day's year, month and day plus selection, enable and default flags, and turns
 * them into zero-padded text; getDate builds a compact date string by joining the year with
 * getMonth and getDay.
 */
package me.ele.shopcenter.base.view.calendar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class RiderCalendarCell implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;
    public int witchMonth;

    public boolean isSelected;
    public boolean isEnable;
    public boolean isDefault;

    public String getDay() {
        ISurgeon surgeon = $surgeonFlag;
        // Every method first asks InstrumentAPI whether a handler is registered under its own key;
        // if there is one, the result comes from surgeon$dispatch and the local body is skipped.
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Pads single digits only: day 7 gives "07", day 12 gives "12".
        return day < 10 ? "0" + day : "" + day;
    }

    public String getMonth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return month < 10 ? ("0" + month) : month + "";
    }

    public String getDate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // There are no separators and the year is not padded, so a four-digit year gives eight
        // characters.
        return year + getMonth() + getDay();
    }
}
