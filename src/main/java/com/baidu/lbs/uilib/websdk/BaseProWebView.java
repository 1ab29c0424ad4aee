/*
 * Routes URLs reported by the bridge by prefix: the bridge scheme plus a fixed suffix, or tel:,
 * selects the web-SDK action handler, the dialer, or the abstract plugin and native hooks. Web-SDK
 * URLs carry action, params and callback query parameters. The actions finish the hosting
 * Activity, open another page for a result, return a result, toggle the loading overlay or show a
 * toast. For the page-for-result flow, mCallbackOnResult holds the callback until executeOnResult
 * sends the returned data back. Helpers also turn a JSON request description into an OkHttp
 * Request.Builder and report network outcomes to the page with status 0, 1 or 2.
 */
package com.baidu.lbs.uilib.websdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * WebView 子类基类
 *
 */
public abstract class BaseProWebView extends BaseComWebView {

    //调用本地native方法
    public static final String NATIVE_SCHEME = "://native";
    //调用本地插件服务
    public static final String PLUGIN_SCHEME = "://plugin";
    //调用本地websdk
    public static final String WEBSDK_SCHEME = "://websdk";
    //弹窗打电话
    public static final String TEL_SCHEME = "tel:";
    /**
     * Routed to the same web-SDK action handler as WEBSDK_SCHEME.
     */
    public static final String QATOOL_SCHEME = "://qatool";

    /**关闭*/
    private final static String ACTION_CLOSE = "close";
    /**打开新webview*/
    private final static String ACTION_CHANGE_PAGE_FOR_RESULT = "changePageForResult";
    /**打开新页面返回结果后，给上一页设置结果参数*/
    private final static String ACTION_PAGEFOR_RESULT = "setPageForResult";
    /**Toast*/
    private final static String ACTION_SHOW_TOAST = "toast";
    /**loading*/
    private final static String ACTION_SHOW_LOADING = "loading";
    /**返回*/
    private final static String ACTION_BACK = "back";

    /**
     * Names of the query parameters that handleWebSDKAction reads from web-SDK URLs.
     */
    private final static String WEB_SDK_ACTION = "action";
    private final static String WEB_SDK_PARAMS = "params";
    private final static String WEB_SDK_CALLBACK = "callback";
    /**
     * Status values sent to the page: 2 by onNoNetworkRequest, 1 for successful requests and page
     * results, 0 by onRequestFail.
     */
    public final static int JS_NO_NETWORK = 2;
    public final static int JS_MESSAGE_SUCESS = 1;
    public final static int JS_MESSAGE_FAIL = 0;

    /**
     * Callback saved by changePageForResult and reset to empty by executeOnResult. A second
     * changePageForResult before the result arrives overwrites the first callback.
     */
    private String mCallbackOnResult = "";
    /**
     * Set to true by the bridge ready event and never set back to false.
     */
    private boolean isWebviewReady = false;
    public BaseProWebView(Context context) {
        this(context, null);
    }

    public BaseProWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchConsoleMessage(ConsoleMessage consoleMessage) {
        if (TextUtils.isEmpty(consoleMessage.message())) {
        }
    }

    @Override
    protected void dispatchWebViewUrl(String url) {
        final String bridgeScheme = mBridgeManager.getBridgeSettings().getBridgeScheme();
        if (url.startsWith(bridgeScheme + WEBSDK_SCHEME)) {
            handleWebSDKAction(url);
        } else if (url.startsWith(TEL_SCHEME)) {
            handleTelAction(mContext, url);
        } else if (url.startsWith(bridgeScheme + QATOOL_SCHEME)) {
            handleWebSDKAction(url);
        } else if (url.startsWith(bridgeScheme + PLUGIN_SCHEME)) {
            receivePluginEvent(url);
        } else if (url.startsWith(bridgeScheme + NATIVE_SCHEME)) {
            receiveNativeEvent(url);
        }
    }

    @Override
    protected void dispatchBridgeReadyEvent() {

        isWebviewReady = true;
    }

    public boolean isWebviewReady() {
        return isWebviewReady;
    }

    /**
     * 处理电话事件，打开拨号界面
     *
     */
    protected void handleTelAction(Context context, String url) {
        // Strips the tel: prefix. The dialer opens only for numbers that PhoneNumberUtils accepts
        // as global numbers, and only when some activity resolves the intent; otherwise nothing
        // happens.
        String phoneNum = url.substring(TEL_SCHEME.length());
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
            final Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(TEL_SCHEME + phoneNum));
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(WebViewUtils.isIntentAvailable(context, intent)){
                context.startActivity(intent);
            }
        }
    }

    /**
     * 处理本地websdk事件
     *
     */
    protected void handleWebSDKAction(final String url){
        // Example: a URL ending in ?action=toast&params=...&callback=cb yields those three
        // strings, decoded by Uri.getQueryParameter.
        Uri uri = Uri.parse(url);
        final String action = uri.getQueryParameter(WEB_SDK_ACTION);
        final String params = uri.getQueryParameter(WEB_SDK_PARAMS);
        final String callback = uri.getQueryParameter(WEB_SDK_CALLBACK);
        JSONObject paramsObj = null;
        // A missing or malformed params value leaves paramsObj null. The action still runs, and
        // every handler tolerates null params.
        try {
            paramsObj = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiveWebviewAction(action,paramsObj,callback);
    }

    /**
     * 处理插件事件
     *
     */
    abstract protected void receivePluginEvent(final String url);

    /**
     * 处理本地native事件
     *
     */
    abstract protected void receiveNativeEvent(final String url);

    /**
     * 点击后处理action事件
     */
    protected void receiveWebviewAction(final String action, JSONObject params, String callback) {
        // An empty action is ignored, and unknown actions match no branch and do nothing. Both
        // back and close finish the Activity; neither steps through WebView history.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.equals(action, ACTION_CLOSE)) {
            close(mContext);
        } else if (TextUtils.equals(action, ACTION_BACK)) {
            close(mContext);
        } else if (TextUtils.equals(action, ACTION_CHANGE_PAGE_FOR_RESULT)) {
            changePageForResult(mContext, params, callback);
        } else if (TextUtils.equals(action, ACTION_PAGEFOR_RESULT)) {
            setPageResult(mContext, params);
        } else if (TextUtils.equals(action, ACTION_SHOW_LOADING)) {
            showLoading(params);
        } else if (TextUtils.equals(action, ACTION_SHOW_TOAST)) {
            showToastView(mContext, params);
        }
    }

    /**
     * Finishes the context only when it is an Activity; any other context is left alone.
     */
    public void close(Context context) {
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * @param params
     *          duration  short/long
     *          text    内容
     */
    public void showToastView(Context context, JSONObject params) {
        // A duration of "short" gives LENGTH_SHORT; any other value, including a missing one,
        // gives LENGTH_LONG. Blank or whitespace-only text shows nothing.
        try {
            String text = WebViewUtils.getValue(params, "text");
            String duration = WebViewUtils.getValue(params, "duration");
            if (text != null && text.trim().length() > 0) {
                if (TextUtils.equals(duration, "short")) {
                    Toast.makeText(context, text,  Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param params
     *      show  1 show  0 close
     */
    public void showLoading(JSONObject params) {
        try {
            // Only the exact string "1" shows the overlay; any other value, including a missing
            // key, hides it.
            String show = WebViewUtils.getValue(params, "show");
            if (TextUtils.equals(show, "1")) {
                showLoadingView();
            } else {
                hideLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供重定向方式跳转新的webview，并且可以获取回调值
     * @param params
     *          openUrl 目标url
     *          setResult 1 表示获取回调
     *             出去的格式 http://www.page.example?setResult=1
     */
    public void changePageForResult(Context context, JSONObject params, String callback) {
        if (params == null) {
            return;
        }
        // The callback is saved before openUrl is parsed, so it is kept even when building the URL
        // fails.
        mCallbackOnResult = callback;
        String url = WebViewUtils.getValue(params, "openUrl");
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter(WebViewUtils.CHANGE_PAGE_FOR_RESULT, WebViewUtils.START_ACTIVITY_FOR_RESULT_CODE);
            dispatchWebViewUrl(builder.build().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the Activity result to the saved callback with status 1. The payload is the "result"
     * extra parsed as JSON when present, otherwise an empty object. The callback is reset on every
     * path; when the result is not valid JSON, nothing is sent.
     */
    public void executeOnResult(Intent data) {
        try
        {
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("result");
                if (result != null) {
                    mBridgeManager.sendMessage(mCallbackOnResult, JS_MESSAGE_SUCESS, new JSONObject(result));
                    mCallbackOnResult = "";
                    return;
                }
            }
            mBridgeManager.sendMessage(mCallbackOnResult, JS_MESSAGE_SUCESS, new JSONObject());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mCallbackOnResult = "";
    }

    /**
     * 给上一页设置结果参数并关闭当前页面
     * @param params
     *          key: value
     *         格式{"key":"value"}
     */
    public void setPageResult(Context context, JSONObject params) {
        // Stores params as a JSON string under "result", the extra that executeOnResult reads,
        // then finishes with RESULT_OK. With null params the intent has no result, and
        // executeOnResult sends an empty object.
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent();
            if(params != null){
                intent.putExtra("result", params.toString());
            }
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Returns null when data is null or when creating the builder throws, for example because url
     * is missing or invalid; an exception after creation returns the partly built builder. Only
     * POST adds Content-Type and a body, and each only when its field is non-empty.
     */
    protected Request.Builder getNetRequestBuilder(JSONObject data) {
        Request.Builder builder = null;
        if(data != null){
            //获取网络请求参数
            try {
                String url = WebViewUtils.getValue(data,"url");
                String type = WebViewUtils.getValue(data,"type");
                String contentType = WebViewUtils.getValue(data,"contentType");
                String rawData = WebViewUtils.getValue(data,"rawData");
                List<Header> headers = getHeaderData(data.optJSONObject("header"));
                if ("GET".equalsIgnoreCase(type)) {
                    builder = new Request.Builder().get().url(url);
                } else {
                    builder = new Request.Builder().url(url);
                }

                // 添加header数
                if(headers != null && headers.size() > 0){
                    for(Header header : headers) {
                        builder.addHeader(header.getName(), header.getValue());
                    }
                }

                if ("POST".equalsIgnoreCase(type)) {
                    if (!TextUtils.isEmpty(contentType)) {
                        builder.addHeader("Content-Type", contentType);
                    }

                    if(!TextUtils.isEmpty(rawData)){
                        builder.post(RequestBody.create(MediaType.parse("charset=utf-8"), rawData));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    /**
     * Returns null for a null header object and otherwise a list, possibly empty, holding only
     * entries whose key and string value are both non-empty.
     */
    private List<Header> getHeaderData(JSONObject headerJson){
        List<Header> headers = null;
        if (headerJson != null) {
            headers = new ArrayList<>();
            String key;
            String value = "";
            Iterator<String> iterator = headerJson.keys();
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                if (!TextUtils.isEmpty(key)) {
                    value = headerJson.optString(key);
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    headers.add(new BasicHeader(key, value));
                }
            }
        }
        return headers;
    }

    /**
     * No-network and failure outcomes send no data, while success sends the wrapped response built
     * by getResponseObject.
     */
    protected void onNoNetworkRequest(final String callback) {
        mBridgeManager.sendMessage(callback, JS_NO_NETWORK, null);
    }

    protected void onRequestSucess(final String callback, Response response, String json) {
        mBridgeManager.sendMessage(callback,JS_MESSAGE_SUCESS, getResponseObject(json, response.code(), response.headers()));
    }

    protected void onRequestFail(final String callback) {
       mBridgeManager.sendMessage(callback,JS_MESSAGE_FAIL, null);
    }

    /**
     * Wraps the response as responseBody, statusCode and responseHeaders. The body and the header
     * JSON are URL-encoded as UTF-8, and spaces in the body become %20 instead of +: body "a b"
     * becomes "a%20b". Headers with an empty name or value are skipped. An exception keeps the
     * fields already put.
     */
    private JSONObject getResponseObject(String responseBody, int statusCode, Headers headers) {
        JSONObject responseData = new JSONObject();
        try {
            responseData.put("responseBody", URLEncoder.encode(responseBody, "UTF-8").replace("+", "%20"));
            responseData.put("statusCode", statusCode);
            if (headers != null || headers.size() > 0) {
                JSONObject headerString = new JSONObject();
                String key;
                String value;

                for (String name: headers.names()) {
                    key = name;
                    value = headers.get(name);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        headerString.put(key, value);
                    }
                }
                responseData.put("responseHeaders", URLEncoder.encode(headerString.toString(), "UTF-8"));
            }
        } catch (Exception e) {
        }
        return responseData;
    }
}
