/*
 * Sets up an Android WebView for a two-way bridge between native code and page script, then
 * carries messages in both directions. getBridge runs a fixed sequence that configures settings,
 * cookies, downloads and empty bridge configuration; callers then fill in the scheme, the JS file
 * name and the base data through the returned builders. WMWebViewClient calls injectJS after each
 * page load and interceptUrl for scheme URLs, and WMWebChromeClient calls notifyBridgeReady or
 * interceptConsole from console output, so both clients share one manager. Outgoing data is sent
 * by loading javascript: URLs that call functions on window.WMAppBridge, mostly with
 * Base64-encoded JSON.
 */
package com.baidu.waimai.websdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.waimai.websdk.utils.Base64Utils;
import com.baidu.waimai.websdk.utils.WMBridgeUtil;

import org.json.JSONObject;

/**
 * 关于WebView的管理
 * 
 */
public class WMBridgeManager
{
    private WebView mWebView;
    private Context mContext;
    /**
     * Only one listener is kept, and every callback path checks it for null, so events that arrive
     * before registration are dropped.
     */
    private OnBridgeEventListener mOnBridgeEventListener;

    /**
     * These four sizes are read once, in setWebSettings during construction, so changing them
     * later has no effect on an existing WebView.
     */
    private int minimumFontSize = 8;
    private int minimumLogicalFontSize = 8;
    private int defaultFontSize = 16;
    private int defaultFixedFontSize = 13;

    private BridgeSettings mBridgeSettings;
    /**
     * Both objects are created fresh in initManager and never replaced, so callers may keep and
     * configure the references returned by the getters.
     */
    private BridgeBaseData mBridgeBaseData; // 在此类中包装initData以及pageData方便统一管理

    // 一些基本配置的类
    public static class BridgeSettings
    {
        /**
         * Prefix for messages from the page to the app. WMWebViewClient matches loaded URLs
         * against it with startsWith, and setScheme passes it to the page, so set it before the
         * first page loads.
         */
        private String bridgeScheme = "";
        /**
         * Asset name that injectJS reads whenever it finds no cached script.
         */
        private String bridgeJSFileName = "";

        // 通信scheme
        public BridgeSettings scheme(String scheme)
        {
            bridgeScheme = scheme;
            return this;
        }

        // JS文件名
        public BridgeSettings JSFileName(String name)
        {
            bridgeJSFileName = name;
            return this;
        }

        public String getBridgeScheme()
        {
            return bridgeScheme;
        }

        public String getBridgeJSFileName()
        {
            return bridgeJSFileName;
        }
    }

    // 有关app-js端的消息通信基础数据
    public static class BridgeBaseData
    {
        /**
         * Sent to the page in notifyBridgeReady only when not null, as the Base64 form of its
         * toString text.
         */
        private JSONObject bridgeInitData;
        /**
         * Sent with initReadyEvent only when non-empty; otherwise initReadyEvent is called with no
         * argument.
         */
        private String bridgePageData;

        public BridgeBaseData initData(JSONObject data)
        {
            bridgeInitData = data;
            return this;
        }

        public BridgeBaseData pageData(String data)
        {
            bridgePageData = data;
            return this;
        }

        public JSONObject getInitData()
        {
            return bridgeInitData;
        }

        public String getPageData()
        {
            return bridgePageData;
        }
    }

    /**
     * Script cache filled by the first injectJS call; if it is still empty or null, the next call
     * reads the asset again.
     */
    private String mJSContent = ""; // 初始为空，防止每次从Assert读取

    private WMBridgeManager()
    {

    }

    private WMBridgeManager(Context context, WebView webView)
    {
        mWebView = webView;
        mContext = context;
    }

    public WebView getWebView()
    {
        return mWebView;
    }

    // 获得管理器
    public static WMBridgeManager getBridge(Context context, WebView webView)
    {
        // The constructor only stores the references, and initManager then configures the WebView
        // at once. The WebView must therefore exist, and the caller must set the scheme and JS
        // file name on the result before any page finishes loading.
        WMBridgeManager manager = new WMBridgeManager(context, webView);
        manager.initManager();

        return manager;
    }

    // 初始化配置
    private void initManager()
    {
        // The settings and base-data objects are created last; none of the earlier steps reads
        // them.
        setWebSettings();
        setCookieManager();
        initOthers();
        initBridgeSettings();
        initBridgeBaseData();
    }

    // 对WebView基础的设置
    private void setWebSettings()
    {
        WebSettings webSettings = mWebView.getSettings();
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不保存表单数据
        webSettings.setSaveFormData(false);
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        // 设置字体大小
        webSettings.setMinimumFontSize(minimumFontSize);
        webSettings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        webSettings.setDefaultFontSize(defaultFontSize);
        webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
        // setTextZoom exists from API 14, so older devices keep the system text scaling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            webSettings.setTextZoom(100); // 防止webview系统字体影响字体大小
        }
        // 设置自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持数据库
        webSettings.setDatabaseEnabled(true);
        // 支持地理定位相关
        webSettings.setGeolocationDatabasePath(mContext.getApplicationContext().getDir("database", 0).getPath());
        // 支持存储地理定位信息
        webSettings.setGeolocationEnabled(true);
        // 支持DomStorage
        webSettings.setDomStorageEnabled(true);
        // 设置Application Cache的缓存路径
        webSettings.setAppCachePath(mContext.getApplicationContext().getDir("cache", 0).getPath());
        // 使用默认缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置Application Cache功能
        webSettings.setAppCacheEnabled(true);
        // 设置滚动条
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Wrapped so that a failure here only prints a stack trace and the rest of initManager
        // still runs.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER); // 关闭头部和尾部的蓝色光晕
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Cookie处理
    private void setCookieManager()
    {
        try
        {
            // The sync manager is created before any CookieManager call. Any exception in this
            // block is printed and the remaining cookie setup is abandoned, but the other init
            // steps still run.
            CookieSyncManager.createInstance(mContext).sync();
            try
            {
                // Both cookie switches depend on the API level: file-scheme cookies from 12, and
                // third-party cookies per WebView from 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                {
                    CookieManager.setAcceptFileSchemeCookies(true);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 其他接口
    private void initOthers()
    {

        // 去除默认的js接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Removes script interfaces that some platform versions attach by default, leaving only
        // the ones the app adds itself.
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // 下载交给系统处理
        mWebView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength)
            {
                // The WebView downloads nothing itself; the URL is handed, from mContext, to
                // whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
    }

    // 初始化配置类
    private void initBridgeSettings()
    {
        mBridgeSettings = new BridgeSettings();
    }

    // 实例化基础数据类
    private void initBridgeBaseData()
    {
        mBridgeBaseData = new BridgeBaseData();
    }

    public BridgeSettings getBridgeSettings()
    {
        return mBridgeSettings;
    }

    public BridgeBaseData getBridgeBaseData()
    {
        return mBridgeBaseData;
    }

    /**
     * 注入js代码
     */
    protected void injectJS()
    {
        // Called from WMWebViewClient.onPageFinished, so the script is injected again on every
        // page load. Only the first call, or a call after an empty read, touches the assets.
        if (!TextUtils.isEmpty(mJSContent))
        {
            mWebView.loadUrl("javascript:" + mJSContent);
        }
        else
        {
            mJSContent = WMBridgeUtil.readFromAssert(getBridgeSettings().getBridgeJSFileName(), mContext);
            mWebView.loadUrl("javascript:" + mJSContent);
        }
    }

    // 回调监听
    public void registerOnBridgeEventListener(OnBridgeEventListener listener)
    {
        // A later registration replaces the earlier listener.
        mOnBridgeEventListener = listener;
    }

    public interface OnBridgeEventListener
    {
        void onReceiveMessage(String message); // 返回message内容

        void onBridgeReady(); // js已经加载完毕

        void onReceiveConsole(ConsoleMessage console);// 返回日志
    }

    // 消息拦截
    protected void interceptUrl(String url)
    {
        // Receives only URLs that WMWebViewClient matched to the bridge scheme, and hands on the
        // full URL unparsed as the message.
        if (mOnBridgeEventListener != null && !TextUtils.isEmpty(url))
        {
            mOnBridgeEventListener.onReceiveMessage(url);
        }
    }

    // 通知web页面加载完毕
    protected void notifyBridgeReady()
    {
        // Triggered when the page logs WMAppReady, and the order matters. The scheme is set first
        // so the page can send messages, then the init data, then the ready event, and only after
        // that is the native listener told the bridge is ready.
        mWebView.loadUrl("javascript:window.WMAppBridge.setScheme('" + getBridgeSettings().getBridgeScheme() + "')");
        if (getBridgeBaseData().getInitData() != null)
        {
            // NO_WRAP keeps the encoded text on one line so it fits inside the single-quoted
            // JavaScript string; getBytes uses the platform default charset.
            String initData = Base64Utils.encode(getBridgeBaseData().getInitData().toString().getBytes(), Base64.NO_WRAP);
            mWebView.loadUrl("javascript:window.WMAppBridge.initData('" + initData + "')");
        }
        if (!TextUtils.isEmpty(getBridgeBaseData().getPageData()))
        {
            String pageData = Base64Utils.encode(getBridgeBaseData().getPageData().getBytes(), Base64.NO_WRAP);
            mWebView.loadUrl("javascript:window.WMAppBridge.initReadyEvent('" + pageData + "')");
        }
        else
        {
            mWebView.loadUrl("javascript:window.WMAppBridge.initReadyEvent()");
        }
        if (mOnBridgeEventListener != null)
        {
            mOnBridgeEventListener.onBridgeReady();
        }
    }

    // 拦截console
    protected void interceptConsole(ConsoleMessage console)
    {
        // Every console line other than WMAppReady ends up here.
        if (mOnBridgeEventListener != null)
        {
            mOnBridgeEventListener.onReceiveConsole(console);
        }
    }

    /**
     * 发送消息给web
     * 
     * @param methodName 相当于通知的key
     * @param statusCode 发送的状态码
     * @param object 发送的结果
     */
    public void sendMessage(String methodName, int statusCode, JSONObject object)
    {
        try
        {
            // The page receives {"status": code, "result": object}, Base64-encoded, while
            // methodName is inserted as is. Any exception is swallowed, so a failed send is
            // silent.
            String retJsonStr = getNotifyData(statusCode, object).toString();
            mWebView.loadUrl("javascript:window.WMAppBridge.notify('" + methodName + "','"
                    + Base64Utils.encode(retJsonStr.getBytes(), Base64.NO_WRAP) + "')");
        }
        catch (Exception e)
        {

        }
    }

    private static JSONObject getNotifyData(int statusCode, JSONObject object)
    {
        JSONObject retObject = new JSONObject();
        try
        {
            // org.json drops a key whose value is null, so a statusCode of 200 with a null object
            // yields {"status":200} with no result field.
            retObject.put("status", statusCode);
            retObject.put("result", object);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retObject;
    }

    /**
     * 发送消息给web 无需将object封装
     * 
     * @param method 相当于通知的key
     */
    public void sendMessage(String method, String object)
    {
        // Unlike the three-argument overload, this one neither wraps nor encodes the payload; it
        // goes straight into the quoted string and calls notifyWithoutParse.
        mWebView.loadUrl("javascript:window.WMAppBridge.notifyWithoutParse('" + method + "','" + object + "')");
    }

    /**
     * 通知web页面
     * 
     * @param eventName 发送的key事件
     * @param object 发送的结果
     */
    public void notifyListener(String eventName, JSONObject object)
    {
        // An empty JSONObject prints as {}, which is not empty text, so it still takes the encoded
        // branch; a null object gets the one-argument call.
        if (object == null || TextUtils.isEmpty(object.toString()))
        {
            mWebView.loadUrl("javascript:window.WMAppBridge.notifyListener('" + eventName + "')");
        }
        else
        {
            mWebView.loadUrl("javascript:window.WMAppBridge.notifyListener('" + eventName + "','"
                    + Base64Utils.encode(object.toString().getBytes(), Base64.NO_WRAP) + "')");
        }

    }
}
