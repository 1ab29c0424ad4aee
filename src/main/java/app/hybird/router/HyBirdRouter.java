/*
 * Turns a URL or URI into an Intent for HBWebActivity and starts it, recording any absoluteURL
 * query value with CallbackBus first. A plain URL whose host is not "web" is wrapped as the
 * absoluteURL query parameter of a new URI. That URI takes its scheme from the global Hybrid
 * config and its other parameters from a WebParamsConfig. The class can also post a named event
 * into a web view's JavaScript.
 */
package app.hybird.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.CallbackBus;
import app.config4.AppInfo2;
import app.config6.HybirdConfig;
import app.util.HybridLog;
import app.util10.ToastUtil;
import webview.JsWebView;

import me.ele.hb.hybird.config.WebParamsConfig;
import me.ele.hb.hybird.ui.HBWebActivity;

public class HyBirdRouter {

	private static final String TAG = "a";

	public static void openUrl(Context context, String absoluteUrl) {
		openUrlWithConfig(context, absoluteUrl, null);
	}

	public static void openUrlWithConfig(Context context, String absoluteUrl, @Nullable WebParamsConfig config) {
		Intent intent = getWebIntent(context, absoluteUrl, config);
		// A null intent means the URL was empty or could not be parsed.
		if (intent == null) {
			ToastUtil.showToast("链接为空，无法跳转！");
		} else {
			launchIntent(context, intent);
		}
	}

	/**
	 * 打开指定的内容的页面
	 *
	 * @param uri 包含页面信息的URI
	 */
	public static void openUri(Context context, Uri uri) {
		Intent intent = new Intent(context, HBWebActivity.class);
		intent.setData(uri);
		launchIntent(context, intent);
	}

	public static void postEventToJs(View webView, String event, String data) {
		// Null or empty data is sent as an empty string, and the view must be a JsWebView or the
		// cast throws.
		WVStandardEventCenter.postNotificationToJS((JsWebView) webView, event, TextUtils.isEmpty(data) ? "" : data);
	}

	public static Intent getWebIntent(Context context, String absoluteUrl, @Nullable WebParamsConfig paramsConfig) {
		if (TextUtils.isEmpty(absoluteUrl)) {
			HybridLog.logDebug(TAG, "HyBirdContainer -> getWebIntent url null ");
			return null;
		}
		Uri uri;
		try {
			uri = Uri.parse(absoluteUrl);
		} catch (Exception e) {
			return null;
		}
		Intent intent = new Intent(context, HBWebActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// A URI whose host is already "web" is passed through unchanged instead of being wrapped.
		if ("web".equals(uri.getHost())) {
			intent.setData(uri);
		} else {
			if (paramsConfig == null) {
				// 未传入配置时使用默认配置
				paramsConfig = new WebParamsConfig.WebParamsConfigBuilder()
						.setUrl("web")
						.build();
			}
			setIntentData(context, absoluteUrl, paramsConfig, intent);
		}
		return intent;
	}

	/**
	 * Only intents whose URI carries a non-empty absoluteURL query value are recorded, so openUri
	 * intents are recorded only when their own URI has one.
	 */
	private static void recordAbsoluteUrl(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null) {
			return;
		}
		String absoluteUrl = uri.getQueryParameter("absoluteURL");
		if (TextUtils.isEmpty(absoluteUrl)) {
			return;
		}

		CallbackBus.getInstance().record(absoluteUrl);
	}

	private static void launchIntent(Context context, Intent intent) {
		recordAbsoluteUrl(intent);
		if (!(context instanceof Activity)) {
			// setFlags replaces any flags already on the intent, unlike the addFlags in
			// getWebIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		HybridLog.logDebug(TAG, "router url: " + intent.getDataString());
		context.startActivity(intent);
	}

	private static void setIntentData(Context context, String url, WebParamsConfig paramsConfig, Intent intent) {
		// The empty scheme is used if reading the config throws.
		String scheme = "";
		try {
			HybirdConfig hyBirdConfig = HyBirdGlobalConfig.getGlobalConfig();
			if (hyBirdConfig == null) {
				// 没有配置时用默认的scheme
				scheme = AppInfo2.isChannel("talaris") ? "HBTeam" : "LPDCROWDSOURCE";
			} else {
				scheme = hyBirdConfig.getScheme();
			}
			HybridLog.logDebug(TAG, "HyBirdWeb setIntentData hyBirdConfig ->" + (hyBirdConfig == null ? "null" : "not null") + ", scheme: " + scheme);
		} catch (Exception e) {
			HybridLog.logErrorWithCause(TAG, "HyBirdContainer setIntentData error: ", e);
		}
		Uri.Builder builder = new Uri.Builder().scheme(scheme);
		if (!TextUtils.isEmpty(paramsConfig.getUrl())) {
			builder.authority(paramsConfig.getUrl());
		} else {
			builder.authority("web");
		}
		appendParam(builder, "absoluteURL", url);
		appendParam(builder, "title", paramsConfig.getTitle());
		appendParam(builder, "menuTitle", paramsConfig.getHeaderName());
		appendParam(builder, "menuUrl", paramsConfig.getHeaderValue());
		// A zero orientation and a zero status bar color are treated as unset and left out of the
		// URI.
		if (paramsConfig.getScreenOrientation() != 0) {
			appendParam(builder, "viewmode", String.valueOf(paramsConfig.getScreenOrientation()));
		}
		if (paramsConfig.getStatusBarColor() != 0) {
			appendParam(builder, "statusBarBackgroundColor", String.valueOf(paramsConfig.getStatusBarColor()));
		}
		appendParam(builder, "statusBarStyle", paramsConfig.getTag());
		// Boolean parameters are always appended as "true" or "false", because their string is
		// never empty.
		appendParam(builder, "useSystemWebView", String.valueOf(paramsConfig.isShowNavBar()));
		appendParam(builder, "closeButtonEnabled", String.valueOf(paramsConfig.isShowProgress()));
		appendParam(builder, "screenOrientation", paramsConfig.getInjectedScript());
		appendParam(builder, "screenRotationEnabled", String.valueOf(paramsConfig.isFullscreen()));
		intent.setData(builder.build());
	}

	private static void appendParam(Uri.Builder builder, String key, String value) {
		// Null or empty values are skipped, so a null title, for instance, adds no title
		// parameter.
		if (!TextUtils.isEmpty(value)) {
			builder.appendQueryParameter(key, value);
		}
	}
}
