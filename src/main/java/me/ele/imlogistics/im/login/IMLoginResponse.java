/*
 * Login response data with status fields and a token pair; isSuccess checks only that code equals
 * "SUCCESS", so a null code fails and the result flag is not consulted.
 */
package me.ele.imlogistics.im.login;

public class IMLoginResponse {
    public boolean result;
    public String code;
    public String errorCode;
    public String errorMsg;
    public String imPaaS2LoginToken;
    public String imPaaS2LoginRefreshToken;

    public boolean isSuccess() {
        return "SUCCESS".equals(code);
    }
}
