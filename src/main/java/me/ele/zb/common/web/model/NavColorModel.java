/*
 * Holds navigation bar colour strings plus back and close values, which Gson and fastjson read
 * from JSON.
 */
package me.ele.zb.common.web.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NavColorModel implements Serializable {

    /**
     * Each colour field accepts two JSON keys: from or startColorStr, solid or solidColorStr, and
     * to or endColorStr. Gson takes the alternate key through SerializedName and fastjson through
     * alternateNames, so a payload using either naming fills the same field.
     */
    @JSONField(alternateNames = "startColorStr")
    @SerializedName(value = "from", alternate = "startColorStr")
    private String from;

    @JSONField(alternateNames = "solidColorStr")
    @SerializedName(value = "solid", alternate = "solidColorStr")
    private String solid;

    @JSONField(alternateNames = "endColorStr")
    @SerializedName(value = "to", alternate = "endColorStr")
    private String to;
    /**
     * These fields have no annotations, so they bind only to the JSON keys back and close.
     */
    private String back;
    private String close;


    public String getBack() {
        return back;
    }

    public String getClose() {
        return close;
    }

    public String getFrom() {
        return from;
    }

    public String getSolid() {
        return solid;
    }

    public String getTo() {
        return to;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSolid(String solid) {
        this.solid = solid;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
