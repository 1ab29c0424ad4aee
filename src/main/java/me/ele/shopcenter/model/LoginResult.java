/*
 * Maps the response keys sargeras_token and account_type onto camelCase fields through Gson's
 * SerializedName. accountType stays 0 when its key is absent.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @SerializedName("sargeras_token")
    private String sargerasToken;
    @SerializedName("account_type")
    private int accountType;


    public String getSargerasToken() {
        return sargerasToken;
    }

    public int getAccountType() {
        return accountType;
    }
}
