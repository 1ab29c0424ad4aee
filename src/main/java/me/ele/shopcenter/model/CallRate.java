/*
 * Call and cancellation statistics for one period, read from snake_case JSON keys through Gson
 * annotations, plus a timeStamp string that callers set. The derived getters turn raw values into
 * display text: getRate scales the ratio to a percentage, and the two date getters turn the period
 * bounds into short day text through the static helpers.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.ele.shopcenter.util.PhoneUtils;

public class CallRate {

    @SerializedName("call_order_count")
    private int callOrderCount;

    @SerializedName("call_order_ratio")
    private double callOrderRatio;

    @SerializedName("init_cancel_order_count")
    private int initCancelOrderCount;

    @SerializedName("init_cancel_order_ratio")
    private int initCancelOrderRatio;

    @SerializedName("guest_score")
    private double guestScore;

    @SerializedName("period_start")
    private long periodStart;

    @SerializedName("period_end")
    private long periodEnd;

    private String timeStamp;

    public int getCallOrderCount() {
        return callOrderCount;
    }

    public double getCallOrderRatio() {
        return callOrderRatio;
    }

    public int getInitCancelOrderCount() {
        return initCancelOrderCount;
    }

    public int getInitCancelOrderRatio() {
        return initCancelOrderRatio;
    }

    public double getGuestScore() {
        return guestScore;
    }

    public long getPeriodStart() {
        return periodStart;
    }

    public long getPeriodEnd() {
        return periodEnd;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getRate() {
        // Example: a callOrderRatio of 0.125 becomes 12.5, which PhoneUtils.formatMoney formats
        // before "%" is appended.
        return PhoneUtils.formatMoney((double) (callOrderRatio * 100)) + "%";
    }

    public String getFromDateStr() {
        // A zero bound yields a single space instead of a date, and getToDateStr does the same.
        return periodStart == 0 ? " " : getDayByTimeStamp(periodStart);
    }

    public String getToDateStr() {
        return periodEnd == 0 ? " " : getDayByTimeStamp(periodEnd);

    }

    public static String timeStampToDate(long timeStamp) {
        Date date = new Date(timeStamp);
        // Creates a new formatter on each call, using the default locale and time zone; Date reads
        // the argument as epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    // "MM/dd" part of the formatted date
    public static String getDayByTimeStamp(long timeStamp) {
        String date = timeStampToDate(timeStamp);
        // Indices 5 to 9 skip the four-digit year and its slash in the fixed pattern.
        return date.substring(5, 10);
    }

}
