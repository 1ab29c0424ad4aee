/*
 * Answers the ptBindPush bridge action by parsing the JSON payload into RequestParams that wrap a
 * LoginRequest. Once parsing succeeds it reports success to the page.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.util10.JsonUtils2;

public class BindPushMethod extends BaseMethod {
    @Override
    public boolean handle(String data, JsCallback callback) {
        super.handle(data, callback);

        // Empty data returns false without calling back. Any parse or access failure also lands in
        // the catch and returns false with no callback, for example a payload without a params
        // object, where getParams() is null.
        try {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            RequestParams<LoginRequest> requestParams = JsonUtils2.fromJson(data, new TypeToken<RequestParams<LoginRequest>>() {
            }.getType());

            if (!requestParams.getParams().isLoginStatus()) {
                TextUtils.isEmpty(requestParams.getParams().accountID);
            }
            // Success is reported whether loginStatus is true or false.
            callback.success();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "ptBindPush";
    }

    public class LoginRequest {
        String accountID;
        boolean loginStatus;

        private LoginRequest() {}

        public String getAccountID() {
            return accountID;
        }

        public boolean isLoginStatus() {
            return loginStatus;
        }
    }
}
