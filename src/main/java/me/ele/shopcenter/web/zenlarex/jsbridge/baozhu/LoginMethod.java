/*
 * Handles ptLogin by parsing a payload of the form {"params":{"baozhuAccountId":...}} and
 * reporting success once it parses.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.text.TextUtils;

import json.JsonTypeToken;
import app.util10.JsonUtils2;

public class LoginMethod extends BaseMethod {
    @Override
    public boolean handle(String data, JsCallback callback) {
        super.handle(data, callback);

        // Empty data or any parse failure returns false without answering the page, so the caller
        // gets no callback in those cases.
        try {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            RequestParams<LoginRequest> requestParams = JsonUtils2.fromJson(data, new JsonTypeToken<RequestParams<LoginRequest>>() {
            }.getType());

            String baozhuAccountId = requestParams.getParams().baozhuAccountId;
            TextUtils.isEmpty(baozhuAccountId);
            callback.success();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "ptLogin";
    }

    private class LoginRequest {
        String baozhuAccountId;
    }
}
