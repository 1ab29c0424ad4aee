package me.ele.pay.model.alipaySign;

import com.alibaba.fastjson.JSONObject;

/**
 * Body of the Alipay password-free sign call; the operation tells query, open and close apart.
 */
public class AlipaySignRequest extends JSONObject {

    public enum Operation {
        QUERY, OPEN, CLOSE
    }

    public AlipaySignRequest(Operation operation, String buyerId, String appId) {
        put("operation", operation.name());
        put("buyerId", buyerId);
        put("appId", appId);
    }
}
