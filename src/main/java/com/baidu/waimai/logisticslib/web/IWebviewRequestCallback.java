/*
 * Callback for a web request: JSON on success, text on failure.
 */
package com.baidu.waimai.logisticslib.web;

import org.json.JSONObject;

public interface IWebviewRequestCallback {

    public void onSuccess(JSONObject jsonObject);

    public void onFailure(String failureStr);
}
