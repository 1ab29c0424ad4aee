/*
 * Holds a logged-in account: user name, phone, the strong-password flag and its hint, and the
 * login token. It can be passed through a Parcel or stored as a JSON string. toJSON and fromJSON
 * use the same five keys, and the Parcel constructor reads the fields in the order that
 * writeToParcel writes them.
 */
package com.baidu.waimai.pass.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息Model
 */
public class PassAccount implements Parcelable {
    private static final String TAG = "PassAccount";

    // 用户名
    private String uname;
    // 手机号
    private String phone;
    // 是否符合强规则
    private String is_strong_pass;
    // 强规则提示
    private String strong_rule_msg;
    // 登录凭证
    private String WMSTOKEN;


    public PassAccount() {
    }

    /**
     * Reads in the exact order writeToParcel writes, so adding a field means changing both methods
     * together.
     */
    public PassAccount(Parcel parcel) {
        this.uname = parcel.readString();
        this.phone = parcel.readString();
        this.is_strong_pass = parcel.readString();
        this.strong_rule_msg = parcel.readString();
        this.WMSTOKEN = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uname);
        dest.writeString(phone);
        dest.writeString(is_strong_pass);
        dest.writeString(strong_rule_msg);
        dest.writeString(WMSTOKEN);
    }

    /**
     * Returns an empty string if building the JSON fails. A null field is left out, because
     * JSONObject.put with a null value removes the key.
     */
    public String toJSON() {
        String userInfo = "";
        JSONObject json = new JSONObject();
        try {
            json.put("uname", uname);
            json.put("phone", phone);
            json.put("is_strong_pass", is_strong_pass);
            json.put("strong_rule_msg", strong_rule_msg);
            json.put("WMSTOKEN", WMSTOKEN);
            userInfo = json.toString();
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        }
        return userInfo;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Missing keys
     * become empty strings through optString, so a field that was null when toJSON ran comes back
     * as an empty string, not as null.
     */
    public static PassAccount fromJSON(String jsonStr) {
        PassAccount userInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                if (json != null) {
                    userInfo = new PassAccount();
                    userInfo.setUname(json.optString("uname"));
                    userInfo.setPhone(json.optString("phone"));
                    userInfo.setIsStrongPass(json.optString("is_strong_pass"));
                    userInfo.setStrongRuleMsg(json.optString("strong_rule_msg"));
                    userInfo.setWMSTOKEN(json.optString("WMSTOKEN"));
                }
            } catch (JSONException e) {
                if (e != null) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return userInfo;
    }

    /**
     * @return the uname
     */
    public String getUname() {
        return uname;
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @return the strongRuleMsg
     */
    public String getStrongRuleMsg() {
        return strong_rule_msg;
    }

    /**
     * @return the isStrongPass
     */
    public String getIsStrongPass() {
        return is_strong_pass;
    }

    /**
     * 返回是否通过强规则
     */
    public boolean isStrongPass() {
        // Only the exact string 1 counts; null, empty, 0 or any other text gives false.
        return !TextUtils.isEmpty(is_strong_pass) && "1".equals(is_strong_pass);
    }

    /**
     * @param unameValue the uname to set
     */
    public void setUname(String unameValue) {
        this.uname = unameValue;
    }

    /**
     * @param phoneValue the phone to set
     */
    public void setPhone(String phoneValue) {
        this.phone = phoneValue;
    }

    /**
     * @param strongRuleMsgValue the strongRuleMsg to set
     */
    public void setStrongRuleMsg(String strongRuleMsgValue) {
        this.strong_rule_msg = strongRuleMsgValue;
    }

    /**
     * @param isStrongPassValue the isStrongPass to set
     */
    public void setIsStrongPass(String isStrongPassValue) {
        this.is_strong_pass = isStrongPassValue;
    }

    /**
     * @return the WMSTOKEN
     */
    public String getWMSTOKEN() {
        return WMSTOKEN;
    }

    /**
     * @param WMSTOKEN the WMSTOKEN to set
     */
    public void setWMSTOKEN(String WMSTOKEN) {
        this.WMSTOKEN = WMSTOKEN;
    }

    @Override
    public String toString() {
        // WMSTOKEN is left out of this text, while the other four fields appear.
        StringBuffer retStr = new StringBuffer();
        retStr.append("PassAccount [");
        retStr.append("uname=" + uname + ", ");
        retStr.append("phone=" + phone + ", ");
        retStr.append("is_strong_pass=" + is_strong_pass + ", ");
        retStr.append("strong_rule_msg=" + strong_rule_msg + "]");

        return retStr.toString();
    }

    /**
     * Parcelable creator that calls the Parcel constructor above.
     */
    public static final Creator<PassAccount> CREATOR = new Creator<PassAccount>() {
        public PassAccount[] newArray(int size) {
            return new PassAccount[size];
        }

        public PassAccount createFromParcel(Parcel in) {
            return new PassAccount(in);
        }
    };
}
