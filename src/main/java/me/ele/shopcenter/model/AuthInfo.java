package me.ele.shopcenter.model;

/**
 * The credentials of a sign-in: the napos oauth app code and token, and the session token the
 * server issues (sargeras token).
 */
public class AuthInfo {
    private String appCode;
    private String token;
    private String sargerasToken;

    public String getAppCode() {
        return appCode;
    }

    public String getToken() {
        return token;
    }

    public String getSargerasToken() {
        return sargerasToken;
    }

    public void setSargerasToken(String sargerasToken) {
        this.sargerasToken = sargerasToken;
    }
}
