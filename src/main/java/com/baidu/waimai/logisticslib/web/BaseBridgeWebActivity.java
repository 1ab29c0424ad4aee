/*
 * Shows a web page in a WebView under a configurable title bar and links the page to native code
 * through a JS bridge. onCreate builds the layout, applies the WebView settings, wires the bridge
 * and both clients, and finally sets cookies; the URL loads only after the cookies are in place.
 * Bridge messages go to WebSDKManager.js2na, which calls back into this activity through the title
 * bar, page result, request, chrome client and photo interfaces that it implements. Activity
 * results from the camera capture, the file chooser and request code 100 are routed back to the
 * callbacks waiting for them. Subclasses supply the URL, scheme, title, user credentials and how
 * to open another web screen.
 */
package com.baidu.waimai.logisticslib.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;
import com.baidu.waimai.logisticslib.utils.IOUtil;
import com.baidu.waimai.logisticslib.utils.ImageUtil;
import com.baidu.waimai.logisticslib.utils.Util;
import com.baidu.waimai.logisticslib.utils.helper.ServerTimeHelper;
import com.baidu.waimai.logisticslib.view.DotTextView;
import com.baidu.waimai.logisticslib.view.TitleView;
import com.baidu.waimai.logisticslib.view.loadingview.LoadingLayoutManager;
import com.baidu.waimai.logisticslib.web.model.WebTitleModel;
import com.baidu.waimai.websdk.WMBridgeManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The activity implements every web listener interface itself, so the same instance is handed out
 * as each listener to the clients and to js2na.
 */
public abstract class BaseBridgeWebActivity extends Activity implements IWebviewChromeClient,IWebviewPageResult,IWebviewSendRequest,IWebviewTitleBar,IWebviewUploadPhoto,RiderWebViewClient.OnWebViewPageFinished {
    /**
     * Value of the HEADER extra that hides the whole title bar and shows the pb_loading spinner in
     * its place.
     */
    public final static int HEADER_NO_TITLEBAR = 2;

    public static String URL = "url";
    /**
     * Intent extra key holding an int header type, read once in onCreate.
     */
    public static String HEADER = "header";
    /**
     * Default header type. onCreate writes 0 back into this static before comparing, so the title
     * bar is set up only when the extra is 0 or absent.
     */
    public  static int HEADER_NORMAL = 0;
    /**
     * Self reference, passed wherever the clients or the cookie task expect a context or a
     * listener.
     */
    private BaseBridgeWebActivity mActivity;
    /**
     * Receives the "page" extra of an OK result for request code 100.
     */
    private IWebviewPageResultInterface mIWebviewPageResultInterface;
    private String mPreUrl;
    private TitleView mTitle;
    /**
     * True while the chrome client shows a custom fullscreen view; the back key then leaves
     * fullscreen instead of navigating.
     */
    private boolean mIsVideoFullscreen = false;
    private ViewGroup mRootView;
    private String mTitleStr;
    /**
     * Container that receives the separately inflated web content, placed below the title view.
     */
    private RelativeLayout rlView;


    protected LinearLayout base_webview_no_network_layout;
    protected ProgressBar pb_loading;
    protected SwipeRefreshLayout refresh_layout;
    private ViewGroup mContentView;
    public TextView base_webview_refresh_textview;

    /**
     * Set by uploadPhoto; gets the Base64 photo on the UI thread once compression finishes.
     */
    private IWebviewUploadPhotoInterface uploadPhotoListener;
    /**
     * File chooser callbacks in the single-Uri and Uri-array forms. They are re-read from the
     * chrome client on every activity result and cleared after one delivery.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Request codes 1 and 2 feed the file chooser callbacks; 101 is the camera capture started by
     * uploadPhoto.
     */
    private final static int REQUEST_CODE_ALBUM = 1;
    private final static int REQUEST_CODE_CAMERA = 2;
    private final static int REQUEST_CODE_TAKE_PHOTO = 101;
    private final static String JS_FILE_NAME = "basebridge.js";
    /**
     * Dispatches bridge messages; onDestroy stops its poller.
     */
    protected WebSDKManager mManager =  new WebSDKManager();
    protected WebViewProgressBar webview_progressbar_view;
    protected LinearLayout ll_title;

    public WebView mWebView;
    protected RiderWebChromeClient mRiderWebChromeClient;
    protected RiderWebViewClient mRiderWebViewClient;
    protected WMBridgeManager mBridgeManager;
    private final String ERROR_NET_WORK = "ERR_PROXY_CONNECTION_FAILED";
    private final String ERR_INTERNET_DISCONNECTED = "ERR_INTERNET_DISCONNECTED";

    private static final String TAG = BaseBridgeWebActivity.class.getSimpleName();

    /**
     * Photo path taken from the chrome client when a chooser camera result arrives; mLastPhothPath
     * keeps a copy after delivery.
     */
    private String mCurrentPhotoPath;
    private String mLastPhothPath;
    /**
     * cameraUri is the content Uri handed to the camera, while path is the plain file path that
     * the worker thread compresses.
     */
    private Uri cameraUri;
    private String path;
    /**
     * Shows a loading dialog while the captured photo is compressed and encoded.
     */
    LoadingLayoutManager mLoadingLayoutManagermanager;
    protected int mHeaderType;  //2:没有titlebar

    @Override
    public void onPageFinished() {
    }

    /**
     * Receives page HTML that script passes to java_obj.showSource.
     */
    public interface InterfaceHtmlCallback {
        void callBack(String html);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initSetting, initSDK and initCookie, which all pass it on.
        mActivity = this;
        // Read before initSDK, which hands the title to the chrome client.
        mTitleStr = getTitleName();

        // The root layout is inflated without a parent and set as content, so findViewById can
        // reach its children.
        mRootView = (ViewGroup) View.inflate(this, R.layout.websdk_activity_base_title, null);
        setContentView(mRootView);

        mTitle = (TitleView) findViewById(R.id.title_view);
        rlView = (RelativeLayout) findViewById(R.id.rl_view);
        webview_progressbar_view = (WebViewProgressBar) findViewById(R.id.webview_progressbar_view);
        base_webview_no_network_layout = (LinearLayout) findViewById(R.id.base_webview_no_network_layout);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        base_webview_refresh_textview = (TextView) findViewById(R.id.base_webview_refresh_textview);

        mContentView = (ViewGroup) View.inflate(this, R.layout.activity_webview, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A missing extra yields HEADER_NORMAL.
        mHeaderType = getIntent().getIntExtra(HEADER, HEADER_NORMAL);
        /**
         * 如果不需要title，隐藏titlebar，显示加载进度条
         */
        params.addRule(RelativeLayout.BELOW, R.id.title_view);
        // Hiding the title also hides its three child views; the indeterminate pb_loading spinner
        // then serves as the load indicator.
        if (mHeaderType == HEADER_NO_TITLEBAR) {
            mTitle.setVisibility(View.GONE);
            mTitle.getmLeftView().setVisibility(View.GONE);
            mTitle.getmMidView().setVisibility(View.GONE);
            mTitle.getmRightView().setVisibility(View.GONE);
            pb_loading.setVisibility(View.VISIBLE);
        }

        // The WebView and the refresh layout live inside mContentView, so they can only be found
        // after this addView.
        rlView.addView(mContentView, params);

        mWebView = (WebView) findViewById(R.id.webview);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mLoadingLayoutManagermanager = new LoadingLayoutManager(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when isOnlie() returns false.
            WebView.setWebContentsDebuggingEnabled(!isOnlie());
        }
        // The order matters. Settings come first, initSDK needs mWebView to build the bridge and
        // clients, and initCookie runs last because it starts the page load.
        initSetting();
        initSDK();
        HEADER_NORMAL = 0;
        if(mHeaderType == HEADER_NORMAL){
            initTitle();
        }
        initCookie();

    }

    /**
     * Runs WebViewCookieTask with the subclass credentials. The URL is loaded only from
     * onCookieSet, so the first request already carries those cookies. With an empty URL neither
     * the task nor any load happens, and the WebView stays blank.
     */
    private void initCookie() {
        if (!TextUtils.isEmpty(getUrl())) {
            new WebViewCookieTask(getCookieAppid(), getCookieApiSource(), isOnlie(), mActivity, getUrl(), getUserRefreshToken(), getUserToken(), getUserPhone(), new OnCookieSetListener() {
                @Override
                public void onCookieSet() {
                    // getUrl is called again here, so the emptiness check is repeated before
                    // loading.
                    if (!TextUtils.isEmpty(getUrl())) {
                        mWebView.loadUrl(getUrl());
                    }
                }
            }).execute();
        }
    }

    private void initSetting() {
        WebSettings webSetting = mWebView.getSettings();
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // A wide viewport combined with overview mode scales wide pages down to the screen width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File access is allowed, but pages loaded from file URLs may not read other files or
            // other origins.
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setJavaScriptEnabled(true); // 开启javascript脚本
        webSetting.setSupportZoom(true); // 开启页面缩放功能
        // The app version is appended to the default agent as "<agent>; fnpt/<version>", so pages
        // can tell they run inside this app.
        String ua = webSetting.getUserAgentString() + "; fnpt/" + Util.getVersion(mActivity);
        webSetting.setUserAgentString(ua);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may not load HTTP subresources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Exposed to script as java_obj; its only method, showSource, forwards to
        // interfaceHtmlCallback.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
    }

    /**
     * Creates the bridge, routes its messages, and installs the view client and chrome client,
     * both of which share the bridge.
     */
    private void initSDK() {
        mBridgeManager = WMBridgeManager.getBridge(this, mWebView);
        // The scheme comes from the subclass; the bridge script file is basebridge.js.
        mBridgeManager.getBridgeSettings().scheme(getScheme()).JSFileName(JS_FILE_NAME);
        // The device info from generateBaseData is the bridge's init data; page data starts empty.
        mBridgeManager.getBridgeBaseData().initData(generateBaseData()).pageData("");

        mBridgeManager.registerOnBridgeEventListener(new WMBridgeManager.OnBridgeEventListener() {
            @Override
            public void onReceiveMessage(String data) {
                // Every message goes to js2na, with this activity filling four listener roles.
                mManager.js2na(BaseBridgeWebActivity.this, mWebView, mBridgeManager, data, mActivity, mActivity, mActivity, mActivity);
            }

            @Override
            public void onReceiveConsole(ConsoleMessage consoleMessage) {
                // Page console output appears only in logcat.
                Log.d(TAG, "websdk_debug_consoleMessage:" + consoleMessage.message());
            }

            @Override
            public void onBridgeReady() {
            }
        });

        mRiderWebViewClient = new RiderWebViewClient(mBridgeManager, mManager);
        mRiderWebViewClient.setContextAndListener(mActivity, mActivity);
        // Page-finished events reach onPageFinished, which is empty here; subclasses can override
        // it.
        mRiderWebViewClient.setOnPageFinishedListener(this);
        mWebView.setWebViewClient(mRiderWebViewClient);

        mRiderWebChromeClient = new RiderWebChromeClient(mBridgeManager);
        // A null title becomes an empty string before it reaches the chrome client.
        mRiderWebChromeClient.setContextAndListener(mActivity, mWebView, TextUtils.isEmpty(mTitleStr) ? "" : mTitleStr, mActivity);
        mRiderWebChromeClient.setProgressBar(webview_progressbar_view);
        mWebView.setWebChromeClient(mRiderWebChromeClient);
        // The retry button restores the title row, the right button and the WebView, hides the
        // error layout, then reloads and loads getUrl again.
        base_webview_refresh_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTitleView().getmRightView().setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                base_webview_no_network_layout.setVisibility(View.GONE);
                mWebView.reload();
                mWebView.loadUrl(getUrl());
            }
        });

        mRiderWebViewClient.setOnReceiverError(new RiderWebViewClient.INetErrorInterface() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only codes -2 and -5 switch to the no-network layout; any other error leaves the
                // page as it is.
                if (errorCode == -2 || errorCode == -5) {
                    ll_title.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    base_webview_no_network_layout.setVisibility(View.VISIBLE);
                    pb_loading.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Builds the bridge init data as {"WMAppDevice": {...}}. deviceInfo is attached only after
     * every put succeeds, so if any getter throws, the bridge receives an empty object.
     */
    private JSONObject generateBaseData() {

        JSONObject basedata = new JSONObject();
        try {
            //手机相关
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("from", "na-android");
            deviceInfo.put("os", Util.getOsVersion());
            deviceInfo.put("sv", Util.getVersion(this));
            deviceInfo.put("cuid", Util.getCuid(this));
            deviceInfo.put("uuid", Util.getIMEI(this));
            deviceInfo.put("model", Util.getDeviceModel());
            deviceInfo.put("screen", Util.getScreenWithX(this));

            basedata.put("WMAppDevice", deviceInfo);
        } catch (Exception e) {
            // do nothing
        }
        return basedata;
    }

    protected abstract void openWebviewActivity(Context context, String url);

    private void initTitle() {
        mTitle.setBackgroundColor(getResources().getColor(R.color.white));
        mTitle.setMidText(getTitleName());
        mTitle.getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        mTitle.setLeftTextColor(getResources().getColor(R.color.title_black));
        mTitle.getmMidView().setTextColor(getResources().getColor(R.color.title_black));
        mTitle.setRightTextColor(getResources().getColor(R.color.title_black));

        // Text takes priority over an icon. An icon is used only when its id is above -1, so -1
        // means no icon.
        if (!TextUtils.isEmpty(getLeftTitleText())) {
            mTitle.setLeftText(getLeftTitleText());
        } else if (getLeftIconResId() > -1) {
            mTitle.setLeftTextBg(getLeftIconResId());
        }

        if (!TextUtils.isEmpty(getRightTitleText())) {
            mTitle.setRightText(getRightTitleText());
        } else if (getRightIconResId() > -1) {
            mTitle.setRightTextBg(getRightIconResId());
        }

        mTitle.setLeftClickListener(getLeftClickListener());
        mTitle.setRightClickListener(getRightClickListener());

        // Runs after the branch above, so the left background is always the arrow, whatever
        // getLeftIconResId returned.
        getTitleView().setLeftTextBg(R.drawable.st_title_left_arrow);
        showRightButton();
        // Swipe-to-refresh stays off until the page asks for it through addPageRefresh.
        removePageRefresh();
    }


    public ViewGroup getRootView() {
        return mRootView;
    }

    public TitleView getTitleView() {
        return mTitle;
    }
    /**
     * pb_loading may be null if these are called before onCreate finds the views.
     */
    public void hideProgressBar() {
        if (pb_loading == null)
            return;
        pb_loading.setVisibility(View.GONE);
    }
    public void showProgressBar() {
        if (pb_loading == null)
            return;
        pb_loading.setVisibility(View.VISIBLE);
    }
    public View getContentView() {
        return mContentView;
    }

    protected String getLeftTitleText() {
        return "";
    }

    protected int getLeftIconResId() {
        return R.drawable.st_title_left_arrow;
    }

    protected String getRightTitleText() {
        return "";
    }

    /**
     * -1 means no right icon, following the check in initTitle.
     */
    protected int getRightIconResId() {
        return -1;
    }

    protected View.OnClickListener getLeftClickListener() {
        return mOnBackClickListener;
    }

    /**
     * null leaves the right button without a click action.
     */
    protected View.OnClickListener getRightClickListener() {
        return null;
    }

    public View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * These credentials are passed only to WebViewCookieTask.
     */
    protected abstract String getUserPhone();

    protected abstract String getUserToken();

    protected abstract String getUserRefreshToken();

    protected abstract String getCookieApiSource();

    protected abstract String getCookieAppid();

    protected abstract String getScheme();

    protected abstract String getTitleName();

    protected abstract String getUrl();

    /**
     * Passed to the cookie task; false also turns on WebView debugging in onCreate.
     */
    protected abstract boolean isOnlie();

    @Override
    @TargetApi(11)
    protected void onResume() {
        super.onResume();
        try {
            // Exceptions from the WebView are logged and do not stop the resume.
            mWebView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                mWebView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Closes any fullscreen custom view so it does not persist while the activity is
            // paused.
            mRiderWebChromeClient.onHideCustomView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: hide the WebView, detach it from its parent, stop loading, clear it, and
        // only then destroy it, so no view tree still holds it when destroy runs.
        mWebView.setVisibility(View.GONE);
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        try {
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The poller is stopped after the WebView is gone, so no further bridge work reaches a
        // destroyed view.
        mManager.cleanPoller();

        super.onDestroy();
    }

    @Override
    public void changePageForResult(IWebviewPageResultInterface iWebviewPageResultInterface) {
        mIWebviewPageResultInterface = iWebviewPageResultInterface;

    }

    @Override
    public void startActivityFromWebview(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishWebview() {
        finish();
    }

    /**
     * Loads the given URL at once and remembers it in mPreUrl.
     */
    @Override
    public void setPreurl(String preurl) {
        mWebView.loadUrl(preurl);
        mPreUrl = preurl;
    }

    @Override
    public void showRightButtonFromWebview(String text, String iconUrl, final String id) {
        if (getTitleView() == null || getTitleView().getmRightView() == null) {
            return;
        }
        int iconWH = Util.dp2px(this, 20);
        DotTextView rightview = getTitleView().getmRightView();
        rightview.setVisibility(View.VISIBLE);
        rightview.enableTextBg();
        rightview.enableText();
        rightview.getmTextView().setText(text);
        // skipMemoryCache keeps a changed icon at the same URL from being served from Glide's
        // memory cache.
        Glide.with(this).load(iconUrl).skipMemoryCache(true).override(iconWH, iconWH).into(rightview.getmBgView());

        getTitleView().setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject callBack = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("id", id);
                    callBack.put("result", data);
                } catch (Exception e) {
                    //
                }
                // For id "share" the payload is {"result":{"id":"share"}}. JSONObject.quote turns
                // it into a JS string literal, so notifyListener receives the event name and a
                // JSON string.
                mWebView.loadUrl("javascript:window.WMAppBridge.notifyListener('right_navbtn_tapevent'," + JSONObject.quote(callBack.toString()) + ")");
            }
        });
    }

    @Override
    public void setRightButtonAndListener(WebTitleModel titleRightButtonBean, String id, View.OnClickListener onClickListener, View.OnClickListener onblankListener) {
        if (getTitleView() == null || getTitleView().getmRightView() == null) {
            return;
        }
        DotTextView rightview = getTitleView().getmRightView();
        rightview.setVisibility(View.VISIBLE);
        rightview.enableTextBg();
        rightview.enableText();
        String text = titleRightButtonBean.getTitle();

        // With title "Help" and color "#ff0000", text becomes "<font color='#ff0000'>Help</font>",
        // which Html.fromHtml renders in red. Without a color, the title is still passed through
        // fromHtml.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(titleRightButtonBean.getTitleColor())) {
            StringBuilder builder = new StringBuilder();
            builder.append("<font color='").append(titleRightButtonBean.getTitleColor())
                    .append("'>").append(text).append("</font>");
            text = builder.toString();
        }
        rightview.getmTextView().setText(Html.fromHtml(text));
        rightview.getmTextView().setOnClickListener(onClickListener);
        rightview.getmBgView().setOnClickListener(onblankListener);
    }

    @Override
    public void setMidviewText(CharSequence mTitle) {
        getTitleView().getmMidView().setText(mTitle);
    }

    @Override
    public void setVideoFullscreen(boolean isFull) {
        mIsVideoFullscreen = isFull;
    }

    @Override
    public void addPageRefresh() {
        refresh_layout.setEnabled(true);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mWebView.reload();
                mWebView.loadUrl(getUrl());
                refresh_layout.setRefreshing(false);
            }
        });
    }

    @Override
    public void removePageRefresh() {
        // Disables the gesture, drops the listener and stops any visible spinner.
        refresh_layout.setEnabled(false);

        refresh_layout.setOnRefreshListener(null);

        refresh_layout.setRefreshing(false);
    }

    @Override
    public void hidePageRefresh() {
        refresh_layout.setRefreshing(false);
    }


    @Override
    public void uploadPhoto(IWebviewUploadPhotoInterface iWebviewUploadPhotoInterface) {
        uploadPhotoListener = iWebviewUploadPhotoInterface;
        // 创建Intent，用于打开相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建文件，用于保存拍到的照片
        File file = new File(Environment.getExternalStorageDirectory() + "/wmImage/",
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // A missing folder is created. A same-named file from an earlier capture at the same
        // millisecond is deleted so the camera writes a fresh file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        path = file.getPath();
        // The camera app gets a content Uri; the authority must match a FileProvider declared for
        // the app.
        cameraUri = FileProvider.getUriForFile(this, "me.ele.shopcenter.fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Grants the camera app read and write access to the Uri for this request only.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void hideRightButton() {
        // Also drops the click listener, so a hidden button cannot fire a stale action.
        getTitleView().getmRightView().setVisibility(View.GONE);
        getTitleView().setRightClickListener(null);

    }

    @Override
    public void openNewWebviewActivity(Context context, String url) {
        openWebviewActivity(context, url);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mIWebviewPageResultInterface.setPageResult(data.getStringExtra("page"));
                    break;
                case REQUEST_CODE_TAKE_PHOTO:
                    // The dialog is shown here on the UI thread; the heavy work moves to a worker
                    // thread that reads path.
                    mLoadingLayoutManagermanager.showLoadingDialog();
                    new Thread(uploadPhotoRunnable).start();
                    break;
                default:
                    break;
            }
        }

        // The chooser callbacks live in the chrome client and are fetched fresh for each result.
        uploadMessage = mRiderWebChromeClient.getUploadMessage();
        uploadMessageAboveL = mRiderWebChromeClient.getUploadMessageAboveL();

        // Codes other than 1 and 2, including 100 and 101, stop here.
        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA)
            return;
        if (uploadMessage == null && uploadMessageAboveL == null)
            return;
        // On cancel, each waiting callback gets null so the page's file input can be used again.
        if (resultCode != RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }

        if (resultCode == RESULT_OK) {
            // Example: code 2 with RESULT_OK and a stored photo path yields that file's Uri. The
            // legacy callback receives it directly and the newer one receives a one-element array.
            // If no Uri was found, neither callback is called.
            Uri result = null;
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    if (data != null)
                        result = data.getData();
                    break;

                case REQUEST_CODE_CAMERA:
                    mCurrentPhotoPath = mRiderWebChromeClient.getCurrentPhotoPath();
                    if (TextUtils.isEmpty(mCurrentPhotoPath))
                        break;
                    File file = new File(mCurrentPhotoPath);
                    Uri localUri = Uri.fromFile(file);
                    // Asks the media scanner to index the new photo so it appears in the gallery.
                    BaseBridgeWebActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));

                    result = Uri.fromFile(file);
                    mLastPhothPath = mCurrentPhotoPath;
                    break;

                default:
                    break;
            }

            if (uploadMessage != null && result != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null && result != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                uploadMessageAboveL = null;
            }
        }
    }

    /**
     * Runs off the UI thread. It compresses the captured photo into a temp file, Base64-encodes
     * it, then dismisses the dialog and calls the listener on the UI thread.
     */
    private Runnable uploadPhotoRunnable = new Runnable() {
        @Override
        public void run() {
            // The temp name uses the server time, so each capture writes a new file in the cache
            // dir.
            String tmpPath = IOUtil.getCacheDir(BaseBridgeWebActivity.this) + "webviewTemp" + ServerTimeHelper.getInstance().getServerTime();
            // cameraUri 是 content:// 地址，压缩需使用拍照文件的真实路径
            Bitmap bitmap = ImageUtil.compressBitmapByPath(BaseBridgeWebActivity.this, path);
            // Compresses the bitmap into tmpPath with the arguments 80 and 150.
            ImageUtil.compressBmpToFile(bitmap, tmpPath, 80, 150);
            final String result = fileToBase64(new File(tmpPath));
            // With no listener set, nothing is posted back to the UI thread.
            if (uploadPhotoListener != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingLayoutManagermanager.dismissLoadingDialog();
                        uploadPhotoListener.onSuccess(result);

                    }
                });
            }
        }
    };

    /**
     * Reads as many bytes as available() reports, in a single read, and encodes them.
     * Base64.DEFAULT inserts line breaks every 76 characters. Returns null if the file cannot be
     * opened or read.
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * 供JS回传页面HTML源码
     */

    public final class InJavaScriptLocalObj {

        /**
         * Called by script on a WebView background thread, so the callback runs off the UI thread.
         */
        @JavascriptInterface
        public void showSource(String html) {
            // Empty HTML and a missing callback are both ignored.
            if (!TextUtils.isEmpty(html) && interfaceHtmlCallback != null) {
                interfaceHtmlCallback.callBack(html);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsVideoFullscreen) {
                mRiderWebChromeClient.onHideCustomView();
                return true;
            }

            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Set by subclasses that want page HTML; read on every showSource call.
     */
    public InterfaceHtmlCallback interfaceHtmlCallback;
    public void setInterfaceHtmlCallback(InterfaceHtmlCallback interfaceHtmlCallback) {
        this.interfaceHtmlCallback = interfaceHtmlCallback;
    }
}
