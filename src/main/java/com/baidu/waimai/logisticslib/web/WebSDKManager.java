/*
 * Routes traffic between an app WebView and native code. preOverrideUrlLoading decides what
 * happens to URLs the page navigates to: the photo picker, the dialer, back, and payment schemes.
 * js2na takes bridge URLs and dispatches them by scheme marker to native pages, websdk actions or
 * a test tool. A websdk URL carries action, params and callback in its query string; the action
 * runs a native operation and usually answers through WMBridgeManager.sendMessage, with status 1
 * for success and 0 for failure or cancel. Handlers registered with addWebSdkExtendMethod or
 * addNativeExtendMethod are checked before the built-in actions. The loading view and the poll
 * manager are created lazily and kept per instance.
 */
package com.baidu.waimai.logisticslib.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.logisticslib.utils.JsonUtil;
import com.baidu.waimai.pass.util.NetworkUtil;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.logisticslib.utils.Util;
import com.baidu.waimai.logisticslib.view.loadingview.LoadingLayoutManager;
import com.baidu.waimai.logisticslib.web.model.SessionShareModel;
import com.baidu.waimai.logisticslib.web.model.ShareInfoModel;
import com.baidu.waimai.logisticslib.web.model.WebTitleBarModel;
import com.baidu.waimai.logisticslib.web.model.WebTitleModel;
import com.baidu.waimai.logisticslib.web.model.WebWebsdkModel;
import com.baidu.waimai.logisticslib.web.model.WebWebviewModel;
import com.baidu.waimai.logisticslib.web.model.WebviewShareWeixinModel;
import com.baidu.waimai.websdk.WMBridgeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * websdk管理类
 */
public class WebSDKManager {
    private static final String TAG = WebSDKManager.class.getSimpleName();

    private static final String SCHEME_QATOOL = "://qatool?";
    private static final String SCHEME_NATIVE = "://native?";
    private static final String SCHEME_WEBSDK = "://websdk?";

    /**
     * Created by the first loading action and reused afterwards, bound to the Activity of that
     * first call.
     */
    private LoadingLayoutManager manager;
    /**
     * Created by the first addPoller and bound to that call's bridge; removePoller and cleanPoller
     * rely on it later.
     */
    private WebSdkPollingManager pollingManager;

    public static final String MY_POINT_URL = "deliverygrade";

    public static final String MY_POINT_DETAIL_URL = "gradedetail";

    /**
     * The URL is decoded before any test, and the branches are tried in order, so a URL containing
     * upload_img_form_h5 wins even if it also starts with tel:. The method returns true on every
     * path, including an empty URL, so the caller always treats the URL as handled.
     */
    public boolean preOverrideUrlLoading(final Activity webviewActivity, final WebView view, String srcUrl, IWebviewTitleBar IWebviewTitleBar) {
        if (!TextUtils.isEmpty(srcUrl)) {
            //截获h5处理
            String url = URLDecoder.decode(srcUrl);

            // The contains checks look at the whole decoded URL, so the marker text may sit in the
            // query as well as in the path. The picker is started through the title bar with a
            // VIEW intent carrying the decoded URL.
            if (url.contains("upload_img_form_h5")) {
                //打开相册选择头像
                IWebviewTitleBar.startActivityFromWebview(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (url.contains("protocal")) {//我的钱包
                // A protocal URL is reloaded in the same WebView in its decoded form.
                view.loadUrl(url);
            } else if (url.startsWith("tel:")) {
                //打开拨号服务
                Intent telLauncher = null;
                try {
                    // Removes every tel: occurrence and then adds a single one back, so tel:12345
                    // dials 12345. Any failure to start the dialer becomes a toast with the
                    // exception message.
                    telLauncher = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + url.replace("tel:", "")));
                    telLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webviewActivity.startActivity(telLauncher);
                } catch (Throwable t) {
                    Toast.makeText(webviewActivity, "拨号失败：" + t.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("back:")) {
                // A back: URL closes the web page through the title bar.
                IWebviewTitleBar.finishWebview();
            } else if (url.startsWith("weixin://wap/pay?")) {
                // A weixin pay URL is handed to the system as a VIEW intent, for whichever app
                // handles that scheme.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                webviewActivity.startActivity(intent);
            } else {
                // A URL that starts with neither http nor https is recorded as the pre-url before
                // the payment check.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    /**
                     * h5关闭标识，设置h5返回的url
                     */
                    IWebviewTitleBar.setPreurl(url);
                }
                //返回 true 表示要处理url
                final PayTask alipay = new PayTask(webviewActivity);
                // When the Alipay SDK does not take the URL, the URL is stored as the pre-url as
                // well, so an http URL can only be stored on this path.
                if (!alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {

                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        // An empty return URL is ignored. WebView.loadUrl must run on the UI
                        // thread, so the return URL is posted there.
                        if (!TextUtils.isEmpty(url)) {
                            webviewActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                })) {
                    /**
                     * h5关闭标识，设置h5返回的url
                     */
                    IWebviewTitleBar.setPreurl(url);
                }
            }
        }
        return true;
    }

    /**
     * js 调用 native 的入口，按协议分发到 native、websdk、qatool
     *
     * @param url
     */
    protected void js2na(Activity activity, WebView view, WMBridgeManager wmBridgeManager,
                         String url, IWebviewTitleBar IWebviewTitleBar, IWebviewUploadPhoto photo,
                         IWebviewPageResult result, IWebviewSendRequest request) {
        // Any exception from a handler is printed and swallowed here. The markers are tested in
        // order, so a URL containing both the native and websdk markers goes to native.
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(SCHEME_NATIVE)) {//去native
                    startWithNative(activity, view, url, IWebviewTitleBar, wmBridgeManager);
                } else if (url.contains(SCHEME_WEBSDK)) { //websdk
                    startWithWebSdk(activity, view, wmBridgeManager, url, IWebviewTitleBar, photo, result, request);
                } else if (url.contains(SCHEME_QATOOL)) { // qatool
                    startWithQaTool(activity, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转native
     *
     * @param activity
     * @param view
     * @param url
     * @param IWebviewTitleBar
     */
    private void startWithNative(final Activity activity, final WebView view, String url,
                                 IWebviewTitleBar IWebviewTitleBar, WMBridgeManager wmBridgeManager) {
        // A missing pageName becomes the empty string. The name webview opens a new web page; any
        // other name is matched against extendNativeEvent.
        final Uri uri = Uri.parse(url);
        String pageName;
        pageName = TextUtils.isEmpty(uri.getQueryParameter("pageName")) ? "" : uri.getQueryParameter("pageName");
        if (!"webview".equals(pageName)) {

            String pageData = TextUtils.isEmpty(uri.getQueryParameter("pageData")) ? "" : uri.getQueryParameter("pageData");

            // Only the handler whose key equals pageName runs, and it receives the raw pageData
            // string. Its result goes to the callback query parameter only when that parameter is
            // present. An unmatched name does nothing.
            for (String key : extendNativeEvent.keySet()) {
                if (pageName.equals(key)) {
                    JSONObject jsonObject = extendNativeEvent.get(key).onExcute(pageData);
                    if (!TextUtils.isEmpty(uri.getQueryParameter("callback"))) {
                        wmBridgeManager.sendMessage(uri.getQueryParameter("callback"), 1, jsonObject);
                    }
                    return;
                }
            }
        } else {
            startWithWebview(activity, view, IWebviewTitleBar, url);
        }
    }

    /**
     * 跳转webview
     *
     * @param activity
     * @param view
     * @param IWebviewTitleBar
     * @param url
     */
    private void startWithWebview(final Activity activity, final WebView view, IWebviewTitleBar IWebviewTitleBar, String url) {
        // The URL is parsed again; its url query parameter, or the empty string when absent, is
        // the page opened in the new activity.
        WebWebviewModel webviewModel = paraseWebview(url);
        if ("webview".equals(webviewModel.getmPageName())) {
            //跳转webViewActivity
            IWebviewTitleBar.openNewWebviewActivity(activity, webviewModel.getmUrl());
        }
    }

    /**
     * Keyed by websdk action name and checked before the built-in switch, so an entry here
     * overrides a built-in action of the same name.
     */
    Map<String, IWebviewExtendInterface> extendWebSdkEvent = new HashMap<>();
    /**
     * Keyed by the pageName of native-marker URLs.
     */
    Map<String, IWebviewExtendInterface> extendNativeEvent = new HashMap<>();

    /**
     * The first registration wins: a later call with the same action is silently ignored. The
     * method returns this so that registrations can be chained.
     */
    public WebSDKManager addWebSdkExtendMethod(String action, IWebviewExtendInterface iWebviewExtendInterface) {
        if (!extendWebSdkEvent.containsKey(action)) {
            extendWebSdkEvent.put(action, iWebviewExtendInterface);
        }
        return this;
    }

    /**
     * Follows the same first-wins rule as addWebSdkExtendMethod and also returns this for
     * chaining.
     */
    public WebSDKManager addNativeExtendMethod(String action, IWebviewExtendInterface iWebviewExtendInterface) {
        if (!extendNativeEvent.containsKey(action)) {
            extendNativeEvent.put(action, iWebviewExtendInterface);
        }
        return this;
    }

    /**
     * 跳转websdk
     *
     * @param activity
     * @param view
     * @param url
     * @param IWebviewTitleBar
     */
    private void startWithWebSdk(final Activity activity, final WebView view, WMBridgeManager wmBridgeManager, final String url, IWebviewTitleBar IWebviewTitleBar,
                                 IWebviewUploadPhoto photo, IWebviewPageResult result, IWebviewSendRequest request) {
        // A missing action becomes the empty string, which matches no case and falls to default,
        // so nothing happens.
        WebWebsdkModel websdkModel = parseWebsdk(url);
        if (websdkModel != null) {
            Log.d(TAG, "websdk_debug,url=" + url);
            final String action = websdkModel.getmAction();
            //handle webview event by android
            for (String key : extendWebSdkEvent.keySet()) {
                if (action.equals(key)) {
                    // Extension handlers get the whole URL rather than just params, and their
                    // result is always sent with status 1.
                    JSONObject jsonObject = extendWebSdkEvent.get(key).onExcute(url);
                    wmBridgeManager.sendMessage(websdkModel.getmCallback(), 1, jsonObject);
                    return;
                }
            }
            // Each case receives params as the re-serialized JSON text of the params query value.
            // It is an empty string when that value was missing or invalid, and then the
            // JSON-parsing handlers throw, print, and do nothing.
            switch (action) {
                case "router":
                    routerForInnerH5(activity, wmBridgeManager, websdkModel.getmParams(), websdkModel.getmCallback());
                    break;
                case "anoymousPhoneCall":
                    showAnoymousPhoneCallDialog();
                    break;
                case "location":
                    getLocationInfo(activity, wmBridgeManager, request, websdkModel.getmCallback());
                    break;
                case "getUserInfo":
                    getUserInfo(activity, wmBridgeManager, request, websdkModel.getmCallback());
                    break;
                case "getAntiCheatingInfo":
                    getAntiCheatingInfo(activity, wmBridgeManager, websdkModel.getmCallback());
                    break;
                case "removePoller":
                    removePoller(websdkModel.getmParams());
                    break;
                case "addPoller":
                    addPoller(wmBridgeManager, websdkModel.getmParams(), websdkModel.getmCallback());
                    break;
                case "notifyPageObserver":
                    notifyPageObserver(wmBridgeManager, websdkModel.getmCallback(), websdkModel.getmParams());
                    break;
                case "addPageObserver":
                    addPageObserver(wmBridgeManager, websdkModel.getmCallback(), websdkModel.getmParams());
                    break;
                case "back":
                    if (IWebviewTitleBar != null) {
                        IWebviewTitleBar.finishWebview();
                    }
                    break;
                case "changePageForResult":
                    changePageForResult(activity, wmBridgeManager, IWebviewTitleBar, result, websdkModel.getmCallback(), websdkModel.getmParams());
                    break;
                case "setPageForResult":
                    setPageForResult(activity, websdkModel.getmParams());
                    break;
                // The action name itself is passed to the request interface along with params.
                case "sendRequest":
                    sendRequest(action, activity, wmBridgeManager, request, websdkModel.getmCallback(), websdkModel.getmParams());
                    break;
                case "toast":
                    showToast(activity, websdkModel.getmParams());
                    break;
                case "getNetworkInfo":
                    sendNetworkInfoToWeb(activity, wmBridgeManager, websdkModel.getmCallback());
                    break;
                case "getDeviceInfo":
                    sendDeviceInfoToWeb(activity, wmBridgeManager, websdkModel.getmCallback());
                    break;
                case "takePhoto":
                    uploadPhoto(wmBridgeManager, photo, websdkModel.getmCallback());
                    break;
                case "title":
                    setTitleBar(wmBridgeManager, websdkModel.getmParams(), websdkModel.getmCallback(), IWebviewTitleBar);
                    break;
                case "navRightButtons":
                    setNavRightButtons(wmBridgeManager, websdkModel.getmParams(), websdkModel.getmCallback(), IWebviewTitleBar);
                    break;
                case "addPageRefresh":
                    // The three refresh actions go straight to the title bar and use neither
                    // params nor callback.
                    IWebviewTitleBar.addPageRefresh();
                    break;
                case "removePageRefresh":
                    IWebviewTitleBar.removePageRefresh();
                    break;
                case "hidePageRefresh":
                    IWebviewTitleBar.hidePageRefresh();
                    break;
                case "share":
                    // share never answers the callback.
                    shareThroughWeixin(activity, IWebviewTitleBar, websdkModel.getmParams());
                    break;

                case "dialog":
                    showDialog(activity, wmBridgeManager, websdkModel.getmParams(), websdkModel.getmCallback());
                    break;

                case "loading":
                    showOrHideLoading(activity, websdkModel.getmParams());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nothing happens until a listener is set with setAnoymousPhoneCallListener; the request's
     * params are not used.
     */
    private void showAnoymousPhoneCallDialog() {
        if (mAnoymousPhoneCallListener != null) {
            mAnoymousPhoneCallListener.onCall();
        }
    }

    private void getLocationInfo(Activity activity,
                                 final WMBridgeManager wmBridgeManager,
                                 IWebviewSendRequest request,
                                 final String callback) {
        // Replies asynchronously: success forwards the object with status 1, and failure sends
        // status 0 with no data and drops the message.
        request.getlocationInfo(activity, new IWebviewRequestCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                wmBridgeManager.sendMessage(callback, 1, object);
            }

            @Override
            public void onFailure(String msg) {
                wmBridgeManager.sendMessage(callback, 0, null);
            }
        });
    }

    private void getAntiCheatingInfo(Activity activity,
                                     WMBridgeManager wmBridgeManager,
                                     String callback) {
    }


    private void getUserInfo(Activity activity,
                             WMBridgeManager wmBridgeManager,
                             IWebviewSendRequest request,
                             String callback) {
        // Synchronous: whatever getUserInfo returns is sent with status 1, with no failure status.
        JSONObject result = request.getUserInfo(activity);
        wmBridgeManager.sendMessage(callback, 1, result);
    }

    private AnoymousPhoneCallListener mAnoymousPhoneCallListener;

    /**
     * Lets the host app handle the anoymousPhoneCall action; onCall receives no data from the
     * page.
     */
    public interface AnoymousPhoneCallListener {
        void onCall();
    }

    public void setAnoymousPhoneCallListener(AnoymousPhoneCallListener listener) {
        mAnoymousPhoneCallListener = listener;
    }

    /**
     * Params must be JSON with a show field: 1 shows the loading dialog, 0 dismisses it, and any
     * other value does nothing. A null activity skips the request entirely.
     */
    private void showOrHideLoading(Activity activity, String params) {
        if (activity != null) {
            try {
                // Because the manager is built only once, later calls reuse the Activity of the
                // first non-null call.
                if (manager == null) {
                    manager = new LoadingLayoutManager(activity);
                }
                JSONObject loadingModel = new JSONObject(params);
                String show = loadingModel.getString("show");
                if ("1".equals(show)) {
                    manager.showLoadingDialog();
                } else if ("0".equals(show)) {
                    manager.dismissLoadingDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the raw params text back as the page extra with RESULT_OK and closes the activity,
     * which ends the current web page. It pairs with changePageForResult in the page that opened
     * this one.
     */
    private void setPageForResult(Activity activity, String params) {
        Intent result = new Intent();
        result.putExtra("page", params);
        activity.setResult(Activity.RESULT_OK, result);//设定结果返回
        activity.finish();//结束Activity
    }

    /**
     * client:changePageForResult(params);
     * 跳转指定webview，页面结果通过callback回传。
     *
     * @param activity
     * @param wmBridgeManager
     * @param IWebviewTitleBar
     * @param result
     * @param callback
     * @param params
     */
    private void changePageForResult(Activity activity, final WMBridgeManager wmBridgeManager,
                                     IWebviewTitleBar IWebviewTitleBar, IWebviewPageResult result,
                                     final String callback, String params) {
        try {
            // The url field is required, and the request code is 100. The result listener is
            // registered right after the start. When setPageResult fires, its text must be JSON,
            // or the callback is never answered.
            JSONObject jobj = new JSONObject(params);
            IWebviewTitleBar.startWebviewActivityForResult(activity, jobj.getString("url"), 100);
            result.changePageForResult(new IWebviewPageResultInterface() {
                @Override
                public void setPageResult(String result) {
                    try {
                        wmBridgeManager.sendMessage(callback, 1, new JSONObject(result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 告诉native,这个page的一个observable通知。参数带callback
     * client:addPageObserver(params);
     *
     * @param wmBridgeManager
     * @param callback
     * @param params
     */
    private void addPageObserver(WMBridgeManager wmBridgeManager, final String callback, String params) {
        // Registers this bridge and callback under name, so that a later notifyPageObserver with
        // the same name can reach them. A missing name throws, and nothing is registered.
        try {
            JSONObject jobj = new JSONObject(params);
            String name = jobj.getString("name");
            WebSdkObservableManager.getInstance().addObservable(name, wmBridgeManager, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知addPageObserver注册的page
     * notifyPageObserver(params);
     *
     * @param wmBridgeManager
     * @param callback
     * @param params
     */
    private void notifyPageObserver(WMBridgeManager wmBridgeManager, final String callback, String params) {
        // Both name and observerData must be present, or the whole notification is dropped. The
        // callback and observerData travel as a map to WebSdkObservableManager, which decides
        // delivery to pages registered under name.
        try {
            JSONObject jobj = new JSONObject(params);
            String name = jobj.getString("name");
            String observerData = jobj.getString("observerData");
            HashMap<String, String> map = new HashMap<>();
            map.put("callback", callback);
            map.put("observerData", observerData);
            WebSdkObservableManager.getInstance().postNotification(name, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRequest(final String action, final Activity activity,
                             final WMBridgeManager wmBridgeManager,
                             IWebviewSendRequest request, final String callback,
                             final String params) {
        // Follows the same reply pattern as location: status 1 with the object on success, and
        // status 0 with null on failure.
        request.getNetInterfaceResult(action, params, new IWebviewRequestCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                wmBridgeManager.sendMessage(callback, 1, object);
            }

            @Override
            public void onFailure(String msg) {
                wmBridgeManager.sendMessage(callback, 0, null);
            }
        });
    }

    private void showToast(Activity activity, String params) {
        try {
            // Only a duration of exactly short gives a short toast; any other value, such as long,
            // gives a long one. A missing text or duration throws, and no toast is shown.
            JSONObject jobj = new JSONObject(params);
            String duration = jobj.getString("duration");
            String text = jobj.getString("text");
            if ("short".equals(duration)) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * client:getNetworkInfo(callback);
     * 返回一个
     * 当前设备连接网络的状态
     *
     * @param activity
     * @param wmBridgeManager
     * @param callback
     */
    private void sendNetworkInfoToWeb(Activity activity, final WMBridgeManager wmBridgeManager, String callback) {
        JSONObject result = new JSONObject();
        try {
            // The codes are 0 for no connection, 2 for Wi-Fi, and 1 for any other connected
            // network. The reply is sent with status 1 even when building the result failed.
            String network = "0";
            if (!NetworkUtil.isNetworkConnected(activity)) {
                network = "0";
            } else if (NetworkUtil.isWifiConnected(activity)) {
                network = "2";
            } else {
                network = "1";
            }
            result.put("network", network);
        } catch (Exception e) {
            e.printStackTrace();
        }
        wmBridgeManager.sendMessage(callback, 1, result);
    }

    /**
     * client:getDeviceInfo(callback);
     * 返回一个
     * 手机的设备型号，操作系统版本，以及app版本号
     *
     * @param activity
     * @param wmBridgeManager
     * @param callback
     */
    private void sendDeviceInfoToWeb(Activity activity, final WMBridgeManager wmBridgeManager, String callback) {
        JSONObject result = new JSONObject();
        try {
            // os joins model, SDK level and release with commas, so a device on API 30 with
            // release 11 gives MODEL,30,11. If the package lookup or cuid fails, the exception is
            // ignored, and the reply carries only the fields put so far, still with status 1.
            result.put("os", Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE);
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            result.put("sv", pi.versionName);
            result.put("cuid", Util.getCuid(activity));
        } catch (Exception e) {
        }
        wmBridgeManager.sendMessage(callback, 1, result);
    }

    /**
     * 跳转qatool
     *
     * @param activity
     * @param url
     */
    private void startWithQaTool(final Activity activity, String url) {
        // Parses the same query layout as websdk URLs. Only the changehosts action is handled, and
        // when its two host fields are present the activity is closed; otherwise the exception is
        // printed.
        WebWebsdkModel websdkModel = parseWebsdk(url);
        String action = websdkModel.getmAction();
        if ("changehosts".equals(action)) {
            try {
                JSONObject jobj = new JSONObject(websdkModel.getmParams());
                String agentHost = getString(jobj.getString("agentHost"), "");
                String passHost = getString(jobj.getString("passHost"), "");
                agentHost.split(":");
                passHost.split(":");
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享到微信会话，使用参数中的wxSession部分
     *
     * @param activity
     * @param IWebviewTitleBar
     * @param params
     */
    private void shareThroughWeixin(Activity activity, IWebviewTitleBar IWebviewTitleBar, String params) {
        // Only the wxSession part of the params is used, and null description, link or title
        // become empty strings before the share screen opens.
        WebviewShareWeixinModel webviewShareWeixinModel = JsonUtil.fromJson(params, WebviewShareWeixinModel.class);
        ShareInfoModel shareInfoModel = new ShareInfoModel();
        SessionShareModel sessionShareModel = webviewShareWeixinModel.getWXSessionShare();
        shareInfoModel.setContent(getString(sessionShareModel.getDescription(), ""));
        shareInfoModel.setUrl(getString(sessionShareModel.getLinkUrl(), ""));
        shareInfoModel.setTitle(getString(sessionShareModel.getTitle(), ""));
        IWebviewTitleBar.openShareActivity(activity, shareInfoModel);
    }

    /**
     * client:addPoller(callback)
     *
     * @param wmBridgeManager
     * @param callback
     */
    private void addPoller(WMBridgeManager wmBridgeManager, String params, String callback) {
        try {
            JSONObject jobj = new JSONObject(params);
            // listener names the poll, and interval defaults to 1 when empty before
            // TypeUtil.parseLong converts it. Both fields must exist in the JSON, or the poll is
            // not added.
            String name = getString(jobj.getString("listener"), "");
            String interval = getString(jobj.getString("interval"), "1");
            if (pollingManager == null) {
                pollingManager = new WebSdkPollingManager(wmBridgeManager);
            }
            // A second poll reuses the manager and the bridge of the first addPoller call.
            pollingManager.addPollingHandler(name, TypeUtil.parseLong(interval), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按listener移除轮询
     * client:removePoller(params)
     *
     * @param params
     */
    private void removePoller(String params) {
        // Removes the poll by the same listener name used in addPoller. If no poll was ever added,
        // pollingManager is null, and the call ends in the catch.
        try {
            JSONObject jobj = new JSONObject(params);
            String name = getString(jobj.getString("listener"), "");
            pollingManager.removePollingHandler(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every poll of the manager, and does nothing when no manager was ever created.
     */
    public void cleanPoller() {
        if (pollingManager != null) {
            pollingManager.stopPollingHandler();
        }
    }

    /**
     * client:setTitleBar(callback)
     *
     * @param wmBridgeManager
     * @param params
     * @param callback
     * @param IWebviewTitleBar
     */
    private void setTitleBar(WMBridgeManager wmBridgeManager, String params, String callback,
                             IWebviewTitleBar IWebviewTitleBar) {
        // The first action becomes the right button with a TitleRightClickListener, and the whole
        // model goes to a TitleSecondClickListener, which reads index 1. An empty or absent list
        // leaves the bar unchanged.
        WebTitleBarModel webTitleBarModel = JsonUtil.fromJson(params, WebTitleBarModel.class);
        if (webTitleBarModel.getActionList() != null && webTitleBarModel.getActionList().size() > 0) {
            WebTitleModel item = webTitleBarModel.getActionList().get(0);
            //如果不为空，则右键
            IWebviewTitleBar.setRightButtonAndListener(item, callback, new TitleRightClickListener(this, item, wmBridgeManager), new TitleSecondClickListener(this, webTitleBarModel, wmBridgeManager));
        }
    }

    /**
     * client:setNavRightButtons(params)
     * 直接设置标题栏右键按钮事件
     *
     * @param wmBridgeManager
     * @param params
     * @param callback
     * @param IWebviewTitleBar
     */
    private void setNavRightButtons(WMBridgeManager wmBridgeManager, String params, String callback,
                                    IWebviewTitleBar IWebviewTitleBar) {
        // Uses the same layout as setTitleBar, but both listeners also receive the callback so the
        // buttons can reply to it. An empty or absent list hides the right button instead of
        // leaving it as it was.
        WebTitleBarModel webTitleBarModel = JsonUtil.fromJson(params, WebTitleBarModel.class);
        if (webTitleBarModel.getActionList() != null && webTitleBarModel.getActionList().size() > 0) {
            WebTitleModel item = webTitleBarModel.getActionList().get(0);
            //如果不为空，则右键
            IWebviewTitleBar.setRightButtonAndListener(item, callback, new NavRightClickListener(this, item, wmBridgeManager, callback), new NavSecondClickListener(this, webTitleBarModel, item, wmBridgeManager, callback));
        } else {
            IWebviewTitleBar.hideRightButton();
        }
    }

    /**
     * client:showDialog(params,callback)
     * 弹出对话框
     *
     * @param activity
     * @param wmBridgeManager
     * @param params
     * @param callback
     */
    private void showDialog(Activity activity, final WMBridgeManager wmBridgeManager,
                            String params, final String callback) {
        try {
            // All four text fields must be present, or the dialog is not shown. The listener
            // passed first sends status 0 and the second sends status 1, both with an empty
            // object, so the page tells the buttons apart by status.
            JSONObject jobj = new JSONObject(params);
            String title = getString(jobj.getString("title"), "");
            String message = getString(jobj.getString("content"), "");
            String cancelStr = getString(jobj.getString("cancelBtnText"), "");
            String duration = getString(jobj.getString("confirmBtnText"), "");
            DialogUtil.showConfirmWithTitle(activity, title, message, cancelStr, duration,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wmBridgeManager.sendMessage(callback, 0, new JSONObject());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wmBridgeManager.sendMessage(callback, 1, new JSONObject());
                        }
                    }, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析websdk
     *
     * @param url
     * @return
     */
    private WebWebsdkModel parseWebsdk(String url) {
        // A missing action or callback becomes the empty string. params is parsed as JSON and
        // serialized again, so a missing or invalid value becomes an empty string. For example,
        // ?action=toast&params={"text":"hi","duration":"short"} yields action toast with that
        // params object.
        Uri uri = Uri.parse(url);
        String action = getString(uri.getQueryParameter("action"), "");
        String callback = getString(uri.getQueryParameter("callback"), "");
        JSONObject params = null;
        try {
            params = new JSONObject(getString(uri.getQueryParameter("params"), ""));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return new WebWebsdkModel(action, params != null ? params.toString() : "", callback);
    }

    /**
     * 解析webview
     *
     * @param url
     * @return
     */
    private WebWebviewModel paraseWebview(String url) {
        // A missing pageName or url becomes the empty string.
        Uri uri = Uri.parse(url);
        String pageName = getString(uri.getQueryParameter("pageName"), "");
        String newUrl = getString(uri.getQueryParameter("url"), "");
        return new WebWebviewModel(pageName, newUrl);
    }

    /**
     * On success the uploaded URL string goes to the callback through the two-argument
     * sendMessage. On failure nothing is sent, so the page gets no reply.
     */
    void uploadPhoto(WMBridgeManager wmBridgeManager, IWebviewUploadPhoto photo, final String callback) {
        photo.uploadPhoto(new IWebviewUploadPhotoInterface() {
            @Override
            public void onSuccess(String url) {
                wmBridgeManager.sendMessage(callback, url);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Returns source unless it is null or empty: getString("", "1") gives 1, and getString("5",
     * "1") gives 5.
     */
    public String getString(String source, String defaultStr) {
        if (!TextUtils.isEmpty(source)) {
            return source;
        }
        return defaultStr;
    }

    public void routerForInnerH5(Activity activity, final WMBridgeManager wmBridgeManager, String params, final String callback) {

        // Empty params are only logged. Otherwise params are URL-decoded once more as UTF-8 before
        // JSON parsing, so a + in the text becomes a space.
        if (TextUtils.isEmpty(params)) {
            Log.d(WebSDKManager.class.getSimpleName(), "h5 router params is blank : params = " + params);
            return;
        }
        try {
            params = URLDecoder.decode(params, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            String routerUrl = jsonObject.getString("routerUrl");
            if (TextUtils.isEmpty(routerUrl)) {
                Log.d(WebSDKManager.class.getSimpleName(), "h5 router routerUrl is blank : routerUrl = " + routerUrl);
            } else if (routerUrl.startsWith("fnpt://paotui")) {
                Uri uri = Uri.parse(routerUrl);
                ARouter.getInstance().build(uri).navigation(activity);
            } else {
                Log.d(WebSDKManager.class.getSimpleName(), "h5 router routerUrl is illegal : routerUrl = " + routerUrl + ", routerUrl must start with fnpt://paotui");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
