/*
 * Holds one complaint record as an ID, a reason and a time, all kept as strings.
 */
package me.ele.shopcenter.order.push;

/**
 * The fields are public and there are no setters, so values are written straight to the fields and
 * read back through the getters.
 */
public class ComplainRecordModel {

    /**
     * 投诉ID
     */
    public String complainId;
    /**
     * 投诉原因
     */
    public String complainReason;
    /**
     * 投诉时间
     */
    public String complainTime;

    public String getComplainTime() {
        return complainTime;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getComplainId() {
        return complainId;
    }
}
