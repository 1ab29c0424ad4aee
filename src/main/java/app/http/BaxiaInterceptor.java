/*
 * Adds security headers to each outgoing request and sends it. It then passes the response status
 * and headers to the security component and blocks until that component reports an action through
 * onAction. The fields lastAction, lastActionValue and lastActionData carry that result from the
 * callback back to intercept. handleFcResult turns the action into a retry (with wua headers, a
 * resend header, or both), a cleared session token, or a sleep. When no retry happens, the
 * original response is returned.
 */
package app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.middletier.fc.FCAction.FCMainAction;
import com.alibaba.wireless.security.open.middletier.fc.FCAction.FCSubAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.device.UTDevice;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import tracking.PaganiniHelper;
import session.UserSession;

/**
 * 安全拦截器: 添加安全相关的header, 并根据安全组件的处理结果进行重试等处理
 */
public class BaxiaInterceptor implements Interceptor, IFCActionCallback {
	private static final String TAG = "b";

	/**
	 * Replaced in each intercept call. It is counted down by onAction, or directly when no
	 * processing is needed or processing throws. It is awaited for at most 10 seconds.
	 */
	protected CountDownLatch latch; //用于同步调用： 安全是异步接口

	protected Context context;
	private int retryLimit = 1;

	/**
	 * Result last delivered by onAction. reset sets it to null, so if the component never calls
	 * back, handleFcResult sees a null main action and returns the response unchanged.
	 */
	FCMainAction lastAction;
	long lastActionValue;
	HashMap lastActionData;

	public BaxiaInterceptor(Context context) {
		this.context = context;
	}

	/**
	 * 添加安全相关的header
	 */
	private Request addBaxiaHeaders(Request request) {
		Request.Builder builder = request.newBuilder();
		// Security headers are only added once BaxiaUtil has a component. Otherwise the request is
		// rebuilt unchanged.
		if (BaxiaUtil.getInstance().getFcComponent() != null) {
			//添加安全插件版本号
			try {
				String pluginVersion = BaxiaUtil.getInstance().getFcComponent().getFCPluginVersion();
				if (!TextUtils.isEmpty(pluginVersion)) {
					builder.addHeader("x-bx-version", pluginVersion);
				}
				//devId
				String devId = UTDevice.getUtdid(getContext());
				if (!TextUtils.isEmpty(devId)) {
					builder.addHeader("x-devid", devId);
				}
				// x-mini-wua,
				String wua = BaxiaUtil.getInstance().getMiniWua();
				if (!TextUtils.isEmpty(wua)) {
					builder.addHeader("x-mini-wua", wua);
				}
				//umidtoken
				String umdiToken = PaganiniHelper.getUmidToken();
				if (!TextUtils.isEmpty(umdiToken)) {
					builder.addHeader("bx-umidtoken", umdiToken);
				}
                // A SecException at any earlier step skips the saved headers and the request ID.
                // Headers already added stay on the builder.
                addSavedHeaders(builder);
				addRequestId(builder);
			} catch (SecException e) {
				Log.e(TAG, "addBaxiaCommonHeader", e);
			}
		}
		return builder.build();
	}

	/**
	 * Only debug or QA builds add these. The stored value is a JSON object of header names to
	 * values, so {"a":"1"} adds header "a: 1". Any parse or add failure ends the loop, and headers
	 * added before it remain.
	 */
	public static void addSavedHeaders(Request.Builder builder) {
        if (!AppInfo2.isDebug() && !AppInfo2.isQa()) {
            return;
        }
        SharedPreferences settings = AppContext2.getContext().getSharedPreferences("shared_prefs_bighelper", Context.MODE_PRIVATE);
        String headers = settings.getString("BG_HEADER", "");
        if (TextUtils.isEmpty(headers)) {
            return;
        }
        try {
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            HashMap<String, String> exchange = new Gson().fromJson(headers, type);
            Set<String> keys = exchange.keySet();
            for(String key: keys) {
                builder.addHeader(key, exchange.get(key));
            }
        } catch (Throwable t) {
            // 解析失败时不添加header
        }
	}

	/**
	 * 解析Okhttp的header
	 */
	public static HashMap<String, List<String>> parseHeaders(Headers headers) {
		// Groups repeated header names in order. Two Set-Cookie lines become one key holding two
		// values. Names are compared case-sensitively, so "A" and "a" stay separate keys.
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		for (int i = 0, size = headers.size(); i < size; i++) {
			String name = headers.name(i);
			List<String> values = map.get(name);
			if (values == null) {
				values = new ArrayList<String>(2);
				map.put(name, values);
			}
			values.add(headers.value(i));
		}
		return map;
	}

	/**
	 * 释放latch
	 */
	protected void releaseLatch() {
		if (latch != null) {
			latch.countDown();
		}
	}

	/**
	 * latch 等待
	 */
	protected void awaitLatch() {
		if (latch != null) {
			try {
				// The timeout result is ignored. After 10 seconds, intercept reads whatever the
				// fields hold, which is null if no callback arrived.
				latch.await(10, TimeUnit.SECONDS);//等10秒
			} catch (InterruptedException e) {
				Log.e(TAG, "countDownAwait", e);
			}
		}
	}

	/**
	 * 根据wua 获得加密header
	 */
	protected HashMap<String, String> getEwuaHeaders() {
		// Requests the wua map with empty source data. It moves the "wua" value to "e_wua" and
		// keeps the other entries, so {"wua":"X","k":"v"} becomes {"e_wua":"X","k":"v"}. Returns
		// null when there is no wua or anything throws.
		try {
			HashMap<String, String> wuaMap = BaxiaUtil.getInstance().getWuaMap("");
			if (wuaMap != null && wuaMap.size() > 0) {
				String wua = wuaMap.remove("wua");
				if (!TextUtils.isEmpty(wua)) {
					wuaMap.put("e_wua", wua);
					return wuaMap;
				}
			}

		} catch (Throwable e) {
			Log.e(TAG, "getEwuaMap", e);
		}
		return null;
	}

	/**
	 * 根据安全处理结果进行相应的处理
	 */
	public Response handleFcResult(FCMainAction mainAction, long subAction,
							HashMap actionData, Request request, Chain chain, Response okResponse) {
		if (mainAction != FCMainAction.SUCCESS) {
			FCMainAction successAction = FCMainAction.SUCCESS;
		}
		Response destRes = okResponse;
		// For a WUA sub-action it retries with the wua headers. For LOGIN it clears the session
		// token and does not retry. Any other sub-action retries with the resend header.
		if (mainAction == FCMainAction.RETRY) {
			if (subAction == FCSubAction.WUA.getValue()) {
				// 带上wua重试
				destRes = retryWithWua(actionData, request, chain, okResponse);
			} else if (subAction != FCSubAction.LOGIN.getValue()){
				// 使用安全返回的resend header
				destRes = retryWithResendHeader(actionData, request, chain, okResponse);
			} else {
				//clear session
				clearSession();
			}
		}
		// FAIL never retries. FL sleeps for the requested time and LOGIN clears the token, then
		// the original response is returned.
		if (mainAction == FCMainAction.FAIL) {
			if (subAction == FCSubAction.FL.getValue()) {
				applySleep(actionData);
			}
			if (subAction == FCSubAction.LOGIN.getValue()) {
				clearSession();
			}
		}
		return destRes;
	}

	/**
	 * 拦截器处理
	 */
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = addBaxiaHeaders(chain.request());
		// The network call runs outside the lock, so only the security processing is serialized.
		Response okResponse = chain.proceed(request);
		IFCComponent fcComponent = BaxiaUtil.getInstance().getFcComponent();
		// Returning here skips the latch and the await, so nothing blocks.
		if (fcComponent == null) {
			return okResponse;
		}
		Headers headers = okResponse.headers();
		int statusCode = okResponse.code();
		HashMap<String, List<String>> formatHeaders = parseHeaders(headers);
		FCMainAction mainAction;
		long subAction;
		HashMap actionData;
		// The shared result fields allow one response to be processed at a time per instance. The
		// wait of up to 10 seconds happens while holding the lock, so other threads queue here.
		synchronized (this) {
			// Reset and the new latch must come before processing, so a result left from a
			// previous call is not read for this one.
			reset();
			createLatch();
			try {
				// When no processing is needed, the latch is released at once. The fields stay
				// null and the response passes through unchanged.
				if (fcComponent.needFCProcessOrNot(statusCode, formatHeaders, IFCComponent.ResponseHeaderType.KVL)) {
					fcComponent.processFCContent(statusCode, formatHeaders, this, IFCComponent.ResponseHeaderType.KVL);
				} else {
					//释放latch
					releaseLatch();
				}
			} catch (SecException e) {
				Log.e(TAG, "intercept", e);
				//有异常释放latch
				releaseLatch();
			}
			//latch的奥义 实现同步
			awaitLatch();
			// Copied inside the lock so that handleFcResult, running outside it, uses this call's
			// result and not a later one.
			mainAction = lastAction;
			subAction = lastActionValue;
			actionData = lastActionData;
		}
		Response finalResponse = handleFcResult(mainAction, subAction,
				actionData, request, chain, okResponse);
		return finalResponse != null ? finalResponse : okResponse;
	}

	protected void reset() {
		lastAction = null;
		lastActionValue = 0;
		lastActionData = null;
	}

	/**
	 * Sends the request once more. On IOException it logs and falls back to the original response.
	 */
	protected Response retry(Request request, Chain chain, Response okResponse) {
		try {
			Response retryResponse = chain.proceed(request);
			return retryResponse;
		} catch (IOException e) {
			Log.e(TAG, "retry", e);
		}
		return okResponse;
	}

	/**
	 * The resend value comes from the action data under "x-bx-resend" and is added only when
	 * non-empty. The retry still happens without it, using the request as given.
	 */
	protected Response retryWithResendHeader(HashMap actionData, Request request, Chain chain, Response okResponse) {
		if (actionData != null){
			String resend = (String)actionData.get("x-bx-resend");
			if (!TextUtils.isEmpty(resend)) {
				Request.Builder newRequestBuilder = request.newBuilder();
				newRequestBuilder.addHeader("x-bx-resend", resend);
				request = newRequestBuilder.build();
			}
		}
		Response response = retry(request, chain, okResponse);
		return response;
	}

	/**
	 * Adds each entry with a non-empty name and value as a header, then applies the resend header
	 * and retries. With no wua headers there is no retry.
	 */
	protected Response retryWithWua(HashMap actionData, Request request, Chain chain, Response okResponse) {
		try {
			HashMap<String, String> wuaMap = getEwuaHeaders();
			if (wuaMap != null && wuaMap.size() > 0) {
				Request.Builder newRequestBuilder = request.newBuilder();
				for(Map.Entry<String, String> entry: wuaMap.entrySet()) {
					if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
						newRequestBuilder.addHeader(entry.getKey(), entry.getValue());
					}
				}
				Request newRequest = newRequestBuilder.build();
				return retryWithResendHeader(actionData, newRequest, chain, okResponse);
			}
		} catch (Throwable t) {
			Log.e(TAG, "retryWithWua", t);
		}
		return okResponse;
	}

	protected void setLastAction(FCMainAction mainAction, long subAction,
			HashMap actionData) {
		this.lastAction = mainAction;
		this.lastActionValue = subAction;
		this.lastActionData = actionData;
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public void onPreAction(long l, boolean b) {
		//nothing
	}

	@Override
	public void onAction(long l, FCMainAction mainAction, long subAction,
			HashMap actionData) {
		// Storing before countDown matters. countDown happens-before await returns, so intercept
		// sees these values.
		setLastAction(mainAction, subAction, actionData);
		releaseLatch();
	}

	/**
	 * The bx-sleep value is parsed as a double and truncated to milliseconds, so "1500.7" sleeps
	 * 1500 ms on the calling thread. An unparsable or negative value is logged and no sleep
	 * occurs.
	 */
	protected void applySleep(HashMap actionData) {
		try {
			// 支持安全要求的fl
			if (actionData != null) {
				String waiting = (String) actionData.get("bx-sleep");
				if (waiting != null) {
					Thread.sleep((long) Double.parseDouble(waiting));
				}
			}
		} catch (Throwable t) {
			Log.e(TAG, "wait", t);
		}
	}

	private void addRequestId(Request.Builder builder) {
		// Produces 32 uppercase hex characters from a random UUID, then "|" and the current epoch
		// milliseconds.
		String uuContext = UUID.randomUUID().toString().replace("-", "").toUpperCase()
				+ "|" + System.currentTimeMillis();
		builder.addHeader("X-Eleme-RequestID", uuContext);
	}

	protected void createLatch() {
		// A count of one, so the first countDown releases the waiter.
		latch = new CountDownLatch(1);
	}

	protected void clearSession() {
		UserSession.getInstance().setToken("");
	}
}
