/*
 * Handles ptCall by reading a tel value from the JSON payload and opening the dialer from the
 * foreground activity.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.text.TextUtils;

import app.lifecycle2.ForegroundActivityTracker;

import me.ele.shopcenter.base.utils.CommonUtils;

import json.JsonTypeToken;
import app.util10.JsonUtils2;

public class CallPhoneMethod extends BaseMethod {
    @Override
    public boolean handle(String data, JsCallback callback) {
        super.handle(data, callback);

        try {
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            // Expects a payload such as {"params":{"tel":"..."}}. A missing params object throws
            // on access, and the catch then reports an error.
            RequestParams<CallRequest> requestParams = JsonUtils2.fromJson(data, new JsonTypeToken<RequestParams<CallRequest>>() {
            }.getType());
            // An empty or absent tel skips dialing but still reports success.
            if (!TextUtils.isEmpty(requestParams.getParams().tel)) {
                CommonUtils.dialPhone(ForegroundActivityTracker.getTopActivity(), requestParams.getParams().tel);
            }
            callback.success();
            return true;
        } catch (Throwable e) {
            // Empty data returns false silently, but a failure here also sends error to the page.
            callback.error();
            return false;
        }
    }

    @Override
    public String getName() {
        return "ptCall";
    }

    private class CallRequest {
        String tel;
    }
}
