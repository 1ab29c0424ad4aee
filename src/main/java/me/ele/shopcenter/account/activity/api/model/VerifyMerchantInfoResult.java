/*
 * Carries one string read from the JSON key "result"; no accessor exposes it.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyMerchantInfoResult implements Serializable {

    @SerializedName("result")
    private String result;
}
