package me.ele.hb.hybird.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: its status, its result text and the codes read from it.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        if (result == null) {
            return;
        }
        for (String part : result.split("&")) {
            if (part.startsWith("alipay_open_id")) {
                alipayOpenId = value(part, "alipay_open_id=", removeBrackets);
            } else if (part.startsWith("auth_code")) {
                authCode = value(part, "auth_code=", removeBrackets);
            } else if (part.startsWith("result_code")) {
                resultCode = value(part, "result_code=", removeBrackets);
            }
        }
    }

    private static String value(String part, String header, boolean removeBrackets) {
        String value = part.substring(header.length());
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
