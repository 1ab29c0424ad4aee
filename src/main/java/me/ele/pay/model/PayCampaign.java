/*
 * Carries one payment campaign as Gson maps it from JSON. Each field takes the JSON key named in
 * its @SerializedName, and payCode turns a string such as "ALI_PAY" into a PayMethod by the names
 * on that enum's constants.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.google.gson.annotations.SerializedName;

public class PayCampaign {

    /**
     * Static and transient, so Gson's default exclusions keep it out of the JSON mapping.
     */
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("campaignType")
    private int campaignType;

    @SerializedName("campaignId")
    private String campaignId;

    @SerializedName("campaignName")
    private String campaignName;

    @SerializedName("preferentialMode")
    private int preferentialMode;

    @SerializedName("payCode")
    private PayMethod payCode;

    @SerializedName("reduction")
    private long reduction;

    @SerializedName("needPayAmount")
    private long needPayAmount;

    @SerializedName("promotionMsg")
    private String promotionMsg;

    @SerializedName("confirmPayButtonMsg")
    private String confirmPayButtonMsg;

    @SerializedName("footToolTips")
    private String footToolTips;

    @SerializedName("collapsed")
    private boolean collapsed;

    @SerializedName("icon")
    private String icon;

}
