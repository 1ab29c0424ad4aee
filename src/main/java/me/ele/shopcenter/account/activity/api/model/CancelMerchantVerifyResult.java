/*
 * Holds one boolean that Gson fills by reflection from the JSON key result.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelMerchantVerifyResult implements Serializable {
    @SerializedName("result")
    private boolean result;
}
