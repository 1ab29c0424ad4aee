/*
 * Builds the JSON body of a pay-token request from the four caller values, with a fixed PAY_TOKEN
 * token type and account type "1".
 */
package me.ele.pay.model.token;

import com.alibaba.fastjson.JSONObject;

public class TokenRequest extends JSONObject {

  public TokenRequest(String requestId, String busiOrderNo, String requestUid, String partnerId) {

    put("busiOrderNo", busiOrderNo);
    put("requestId", requestId);
    put("partnerId", partnerId);
    put("requestUid", requestUid);
    put("tokenType", "PAY_TOKEN");
    put("accountType", "1");
  }
}
