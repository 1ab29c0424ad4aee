/*
 * Holds the result of binding an account: the raw access token string, the account name, phone and
 * app info objects, a uuid and a validity flag. getMeituanToken turns the accessToken string, read
 * as JSON, into a MeituanBindResultToken on each call.
 */
package me.ele.shopcenter.model;

import com.google.gson.Gson;

public class MeituanBindResult {

    /**
     * Fields are package-private, so other classes in this package can reach them directly without
     * the getters.
     */
    String accessToken;
    String mtAcctName;
    MeituanPhoneModel phoneInfo;
    MeituanAppModel appInfo;

    String uuid;
    String meituan_valid;

    public String getMeituan_valid() {
        return meituan_valid;
    }

    public void setMeituan_valid(String meituan_valid) {
        this.meituan_valid = meituan_valid;
    }

    public String getMtAcctName() {
        return mtAcctName;
    }

    public void setMtAcctName(String mtAcctName) {
        this.mtAcctName = mtAcctName;
    }

    public MeituanPhoneModel getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(MeituanPhoneModel phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public MeituanAppModel getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(MeituanAppModel appInfo) {
        this.appInfo = appInfo;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Creates a new Gson and parses on every call, so repeated calls return separate objects. A
     * parse failure is printed and yields null, and a null accessToken also yields null, so
     * callers must null-check the result.
     */
    public MeituanBindResultToken getMeituanToken(){
        MeituanBindResultToken token = null;
        try {
            Gson gson = new Gson();
            token = gson.fromJson(accessToken,MeituanBindResultToken.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return token;

    }
}
