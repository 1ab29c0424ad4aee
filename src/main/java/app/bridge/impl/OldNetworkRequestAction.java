/*
 * A bridge plugin, registered as sendOldRequest, that posts form data to a URL given by the caller
 * and returns the response through the action callback. Params must be a JSON object with a
 * non-empty url. An optional request object supplies the form fields.
 */
package app.bridge.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.http.FormParams;
import app.http.HttpCallBack;
import app.http.HttpWrapper;
import me.ele.android.oblevel.PageHost;

import bridge.BridgePlugin;

public class OldNetworkRequestAction implements BridgePlugin {
	@Override
	public String getName() {
		return "sendOldRequest";
	}

	@Override
	public Object execute(final PageHost host, Object params, Map apiProps, final ActionCallback callback) {
		if (params == null) {
			NullPointerException exception = new NullPointerException("PTOldNetworkRequestAction params is null");
			// Null params are reported as an error that carries a NullPointerException together
			// with the caller's apiProps.
			callback.onError(host, exception, apiProps);
			return null;
		}
		if (params instanceof JSONObject) {
			JSONObject _params = (JSONObject) params;
			String url = _params.getString("url");
			if (TextUtils.isEmpty(url)) {
				// An empty or missing url is reported the same way, and no request is sent.
				NullPointerException exception = new NullPointerException("PTOldNetworkRequestAction url is null");
				callback.onError(host, exception, apiProps);
				return null;
			}
			JSONObject requestParams = _params.getJSONObject("request");
			FormParams formParams = HttpWrapper.buildPostParams();
			if (requestParams != null) {
				// Every request value is read as a string, so numbers and nested objects go out in
				// their string form; for example, 5 becomes "5".
				for (String key : requestParams.keySet()) {
					String value = requestParams.getString(key);
					formParams.put(key, value);
				}
			}
			// Errors reach the callback as a JSON object with msg and code. A successful response
			// is wrapped under the result key.
			HttpWrapper.getInstance().sendRequest(url, formParams, null, new HttpCallBack<Object>() {
				@Override
				public void handleError(int i, String s) {
					super.handleError(i, s);
					if (callback != null) {
						JSONObject json = new JSONObject();
						json.put("msg", s);
						json.put("code", i);
						callback.onError(host, json, null);
					}
				}

				@Override
				public void onSuccess(Object response) {
					super.onSuccess(response);
					if (callback != null) {
						JSONObject result = new JSONObject();
						result.put("result", response);
						callback.onSuccess(host, result, null);
					}
				}
			}, false);
			return null;
		} else {
			// Non-null params of any other type throw here instead of being reported through the
			// callback.
			throw new IllegalArgumentException("[PTOldNetworkRequestAction] params is not JSONObject");
		}
	}
}
