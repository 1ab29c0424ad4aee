/*
 * Gives web pages navigation actions through methods marked with JsBridgeMethod: closing the
 * container, opening a URL in the external browser, and opening native pages by URL or by route
 * with key-value parameters. It also opens a URL in a new web page, choosing the in-app web
 * container, the router or a plain view intent depending on the URL. Each handler reads a small
 * parameter object, checks its url, hands it to the router, the web container or an Android
 * intent, and then invokes the callback.
 */
package me.ele.hb.hybird.plugin;

import app.dialog.WebHostCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import app.util.HybridLog;
import app.util.OnlineConfig;
import app.util.SchemeUtils;

import java.io.Serializable;

import me.ele.hb.hybird.annotation.JsBridgeMethod;
import me.ele.hb.hybird.model.RouteParam;
import me.ele.router.Router2;
import me.ele.router.RouteRequest;

import app.hybird.router.HyBirdRouter;

import app.hybrid.tracking.HybridTracker;

import app.util10.ToastUtil;

public class PageJsBridge extends BaseJsBridge {
    private static final String TAG = PageJsBridge.class.getSimpleName();

    /**
     * 关闭当前WebViewActivity
     */
    @JsBridgeMethod
    void closeWebView(WVCallBackContext callback) {
        HybridLog.logDebug(TAG, "PageJsBridge.closeWebView");
        // Prefers the host's own close. A plain Activity is finished instead, and any other
        // context closes nothing, though the callback is still invoked.
        if (mContext instanceof WebHostCallback) {
            ((WebHostCallback) mContext).close();
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        callback.t();
    }

    /**
     * js api
     * 打开浏览器
     */
    @JsBridgeMethod
    void openInBrowser(OpenPageParam param, WVCallBackContext callback) {
        HybridLog.logDebug(TAG, "PageJsBridge.openInBrowser, url: " + param.url);

        String url = param.url;
        if (!TextUtils.isEmpty(url)) {
            // Web URLs open directly, while the two app schemes are first unwrapped to an absolute
            // URL. Any other URL, or an empty result, opens nothing, yet the callback below still
            // runs.
            if (SchemeUtils.isWebUrl(url)) {
                openInBrowser(url, mContext);
            } else if (SchemeUtils.isHbcrowdUrl(url) || SchemeUtils.isHbteamUrl(url)) {
                String realUrl = SchemeUtils.parseAbsoluteUrl(url);
                if (!TextUtils.isEmpty(realUrl)) {
                    openInBrowser(realUrl, mContext);
                }
            }
        }
        callback.t();
    }

    /**
     * js api
     * 打开一个原生页面，参数使用URL的方式传入
     */
    @JsBridgeMethod
    void openNativePage(OpenPageParam param, WVCallBackContext callback) {
        HybridLog.logDebug(TAG, "PageJsBridge.openNativePage, url: " + param.url);

        if (TextUtils.isEmpty(param.getUrl())) {
            callback.f("参数url为空");
            return;
        }

        Router2.open(mContext, param.getUrl());
        callback.t();
    }

    /**
     * js api
     * 在新页面中打开一个URL
     */
    @JsBridgeMethod
    void openWebView(OpenPageParam param, WVCallBackContext callback) {
        HybridLog.logDebug(TAG, "PageJsBridge.openWebView, url: " + param.url);
        String url = param.url;
        if (!TextUtils.isEmpty(url)) {
            // Web URLs stay in the in-app container. Any other URL is tracked first, then routed
            // when the online switch allows it. Otherwise a host of "web" is handled by its query:
            // absoluteURL opens the whole uri, and oldWebViewURL opens that address. Any other
            // host falls to a view intent.
            if (SchemeUtils.isWebUrl(url)) {
                HyBirdRouter.openUrl(mContext, url);
                callback.t();
                return;
            } else {
                HybridTracker.trackOpenWebView(mWebView.getUrl(), url);
                if (OnlineConfig.isOpenWebViewSupportRoute()) {
                    RouteRequest.newBuilder(mContext, url).open();
                    callback.t();
                    return;
                }
                try {
                    Uri uri = Uri.parse(url);
                    if (TextUtils.equals(uri.getHost(), "web")) {
                        String realAbsoluteURL = uri.getQueryParameter("absoluteURL");
                        String oldWebViewURL = uri.getQueryParameter("oldWebViewURL");
                        if (!TextUtils.isEmpty(realAbsoluteURL)) {
                            HyBirdRouter.openUri(mContext, uri);
                            callback.t();
                        } else if (!TextUtils.isEmpty(oldWebViewURL)) {
                            HyBirdRouter.openUrl(mContext, oldWebViewURL);
                            callback.t();
                        } else {
                            callback.e(WVResult.f);
                        }
                        return;
                    }
                    // No activity flag is added here. Any failure to start the intent, like a
                    // parse error, lands in the catch below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    //打开浏览器的intent调用结果不可知，按照成功返回
                    callback.t();
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                    callback.e(WVResult.f);
                }
            }
        } else {
            callback.e(WVResult.f);
        }
    }

    /**
     * js api
     * 打开一个原生页面的路由，参数使用json作为key-value方式的传输
     */
    @JsBridgeMethod
    public void routeNativePage(RouteParam param, WVCallBackContext callback) {
        if (TextUtils.isEmpty(param.getUrl())) {
            callback.f("参数url为空");
            return;
        }

        RouteRequest.RouteRequestBuilder routeRequestBuilder = RouteRequest.newBuilder(mContext, param.getUrl());
        // Every key of the route param map is copied to the builder before the route is opened.
        for (String key : param.getParam().keySet()) {
            routeRequestBuilder.param(key, param.getParam().get(key));
        }
        routeRequestBuilder.open();
        callback.t();
    }

    /**
     * 打开浏览器
     *
     * @param url     url
     * @param context 上下文
     */
    private void openInBrowser(String url, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showDebugToast("打开浏览器失败，请检查url是否完整，或者手机是否安装浏览器");
            HybridLog.logErrorWithCause(TAG, "openInBrowser error: ", e);
        }
    }

    /**
     * Carries the single url field that the open methods read from the page's parameters.
     */
    public static class OpenPageParam implements Serializable {
        String url;

        OpenPageParam() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
