/*
 * Shows a web page in a WebView below a title bar, set up from Intent extras that the show
 * overloads pack through initIntent. onCreate runs initData, which unpacks the extras, before
 * initAction, which wires the title bar, settings and clients. initAction then starts a POST or,
 * after WebViewCookieTask reports cookies set, a GET. MyWebViewClient routes each navigation by
 * URL content, and the anonymous WebChromeClient handles titles, file choosing and fullscreen
 * video. The click listeners in this package read and write mCanLeftBack, mRightUrl, mRightTitle
 * and mWebView directly.
 */
package com.baidu.waimai.rider.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.listener.OnCookieSetListener;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.WebViewCookieTask;

public class WebviewActivity extends BaseTitleActivity {

    /**
     * Request code shared by all openFileChooser forms; onActivityResult matches it to hand the
     * picked Uri to mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending file-input callback, set by openFileChooser and cleared after one delivery, so each
     * request is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Both are matched with contains: a URL holding deliverygrade shows the right button, and one
     * holding gradedetail, e.g. "x/gradedetail?id=1", hides it.
     */
    private static final String MY_POINT_URL = "deliverygrade";
    private static final String MY_POINT_DETAIL_URL = "gradedetail";

    private String mUrl;
    private String mPreUrl;
    private String mTitle;
    String mRightTitle;
    String mRightUrl;
    /**
     * Read from the city_id extra, which initIntent never puts, so after a show call it stays
     * null.
     */
    private String mCityId;
    private boolean mShowTitle = true;
    private boolean mIsPost = false;
    private String mPostParam;
    /**
     * True between onShowCustomView and onHideCustomView; onKeyDown checks it before anything
     * else.
     */
    private boolean mIsVideoFullscreen = false;
    /**
     * Set when a protocal URL is loaded; while it is true, BackClickListener steps back in the
     * page instead of finishing.
     */
    boolean mCanLeftBack = false;

    WebView mWebView;
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Each show overload fills the initIntent arguments it lacks with empty strings, showTitle
     * true and isPost false, then starts the activity.
     */
    public static void show(Activity context, String url, String title, boolean showTitle) {
        Intent intent = initIntent(context, url, title, showTitle, "", false, "", "");
        context.startActivity(intent);
    }

    public static void show(Activity context, String url) {
        Intent intent = initIntent(context, url, "", true, "", false, "", "");
        context.startActivity(intent);
    }

    public static void show(Activity context, String url, String title) {
        Intent intent = initIntent(context, url, title, true, "", false, "", "");
        context.startActivity(intent);
    }

    /**
     * isPost is false here, so postUrl is fetched by GET; rightUrl and rightTitle give the right
     * button a page to open.
     */
    public static void show(Activity context, String postUrl, String title, String rightUrl, String rightTitle) {
        Intent intent = initIntent(context, postUrl, title, true, "", false, rightUrl, rightTitle);
        context.startActivity(intent);
    }

    public static void show(Activity context, String url, String title, boolean showTitle, String postParam, boolean isPost) {
        Intent intent = initIntent(context, url, title, showTitle, postParam, isPost, "", "");
        context.startActivity(intent);
    }

    /**
     * Keys here must match the ones initData reads; a mismatched key falls back to null or to the
     * getBoolean default.
     */
    private static Intent initIntent(Activity context, String url, String title, boolean showTitle, String postParam, boolean isPost, String rightUrl, String rightTitle) {
        Intent intent = new Intent();
        intent.setClass(context, WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("post_param", postParam);
        bundle.putString("right_url", rightUrl);
        bundle.putString("right_title", rightTitle);
        bundle.putBoolean("show_title", showTitle);
        bundle.putBoolean("post", isPost);
        intent.putExtras(bundle);
        return intent;
    }

    @Override protected String getTitleName() {
        return "";
    }

    @Override protected String getLogTag() {
        return "WebviewActivity";
    }

    /**
     * initData must run first, because initAction reads mUrl, mTitle and the flags that initData
     * sets.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_webview);
        mWebView = (WebView) $(R.id.webview);
        mRefreshLayout = (SwipeRefreshLayout) $(R.id.refresh_layout);

        initData();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mUrl = bundle.getString("url");
            mTitle = bundle.getString("title");
            mPostParam = bundle.getString("post_param");
            mShowTitle = bundle.getBoolean("show_title", true);
            mIsPost = bundle.getBoolean("post", false);
            mRightTitle = bundle.getString("right_title");
            mRightUrl = bundle.getString("right_url");
            mCityId = bundle.getString("city_id");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initAction() {
        mRefreshLayout.setEnabled(false);
        getTitleView().setLeftTextBg(R.drawable.st_title_left_arrow);
        getTitleView().setLeftClickListener(new BackClickListener(this));
        // The right view starts hidden; showRightButton below reveals it only when mRightTitle is
        // non-empty.
        Util.hideView(getTitleView().getmRightView());
        getTitleView().setRightTextColor(Util.getColor(R.color.black));
        if (!TextUtils.isEmpty(mTitle)) {
            getTitleView().getmMidView().setText(Html.fromHtml(mTitle));
        }
        if (!mShowTitle) {
            Util.hideView(getTitleView());
        }
        showRightButton();

        WebSettings webSettings = mWebView.getSettings();
        // 启用支持javascript
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 移除系统自带的JavascriptInterface
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJavascriptLeak();
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(mWebChromeClient);

        // A POST needs both the flag and a non-empty body, which getBytes encodes in the platform
        // default charset; otherwise a GET is made.
        if (mIsPost && !Util.isEmpty(mPostParam)) {
            mWebView.postUrl(mUrl, mPostParam.getBytes());
            showLoadingDialog();
        } else {
            // The GET waits for onCookieSet, where city_id is appended: mUrl "a/b" with mCityId
            // "5" gives "a/b?city_id=5".
            new WebViewCookieTask(this, mUrl, new OnCookieSetListener() {
                @Override
                public void onCookieSet() {
                    if (!TextUtils.isEmpty(mCityId)) {
                        mUrl = mUrl + "?city_id=" + mCityId;
                    }
                    mWebView.loadUrl(mUrl);
                    showLoadingDialog();
                }
            }).execute();
        }
        // Runs as soon as execute returns; if onCookieSet has not run yet, mPreUrl lacks the
        // city_id suffix.
        mPreUrl = mUrl;
    }

    private void hideRightButton() {
        Util.hideView(getTitleView().getmRightView());
        getTitleView().setRightClickListener(null);
    }

    private void showRightButton() {
        // An empty mRightTitle leaves the button as it was; otherwise the button shows black_99
        // text at 14 sp and gets a RightClickListener.
        if (!Util.isEmpty(mRightTitle)) {
            Util.showView(getTitleView().getmRightView());
            getTitleView().setRightText(mRightTitle);
            getTitleView().setRightTextColor(Util.getColor(R.color.black_99));
            getTitleView().getmRightView().getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            getTitleView().setRightClickListener(new RightClickListener(this));
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private void removeJavascriptLeak() {
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // 自带Java Interface的空子，需要移除
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only chooser results with a pending callback are handled; a cancel or a missing Intent
        // answers the callback with null.
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves fullscreen video, then steps back in page history, and otherwise
            // falls through to default handling.
            if (mIsVideoFullscreen) {
                mWebChromeClient.onHideCustomView();
                return true;
            }

            if (mWebView.canGoBack()) {
                // Clearing the flag makes the next title-arrow tap finish the activity rather than
                // step back.
                mCanLeftBack = false;
                mWebView.goBack();
                // If the last ordinary page was a gradedetail page, which hid the right button,
                // the button is shown again; mPreUrl is not updated.
                if (!Util.isEmpty(mPreUrl) && mPreUrl.contains(MY_POINT_DETAIL_URL)) showRightButton();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        try {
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
            // Leaving the screen ends fullscreen video; when none is shown, this call only clears
            // mIsVideoFullscreen.
            mWebChromeClient.onHideCustomView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        Util.hideView(mWebView);
        // Loading stops and child views are removed before destroy, which runs last with its
        // exceptions swallowed.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        try {
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {


        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A caller-supplied mTitle wins and is set as plain text; only the page's own title is
            // parsed as HTML.
            if (Util.isEmpty(mTitle)) {
                getTitleView().getmMidView().setText(Html.fromHtml(title));
            } else {
                getTitleView().getmMidView().setText(mTitle);
            }
        }

        // These carry no @Override because the public WebChromeClient API doesn't declare them;
        // each stores the callback and opens a chooser that onActivityResult answers.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        // This form takes a raw ValueCallback and allows any file type, while the other two forms
        // allow only images.
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(WebviewActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        // Non-null while a fullscreen view replaces the web view in its parent; onHideCustomView
        // uses them to swap the web view back.
        private View                            mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCollback;

        @Override public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            mIsVideoFullscreen = true;
            if (mCustomViewCollback != null) {
                try {
                    mCustomViewCollback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCustomViewCollback = null;
            } else {
                try {
                    // The video view takes the web view's place in its parent; if this fails, the
                    // fields are still set.
                    ViewGroup rootView = (ViewGroup) mWebView.getParent();
                    rootView.removeView(mWebView);
                    rootView.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCustomView = view;
                mCustomViewCollback = callback;
            }

        }

        // Each step checks for null, so calling this with nothing shown, or calling it twice, only
        // clears the flag.
        @Override public void onHideCustomView() {
            mIsVideoFullscreen = false;
            if (mCustomViewCollback != null) {
                try {
                    mCustomViewCollback.onCustomViewHidden();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCustomViewCollback = null;
            }

            if (mCustomView != null) {
                try {
                    ViewGroup rootView = (ViewGroup) mCustomView.getParent();
                    rootView.removeView(mCustomView);
                    rootView.addView(mWebView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCustomView = null;
        }
    };

    class MyWebViewClient extends WebViewClient {
        /**
         * Lets ReloadClickListener reach the activity's error view and web view.
         */
        final WebviewActivity activity = WebviewActivity.this;

        private MyWebViewClient() {
        }

        @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Each error shows the error view and binds a new reload listener to that failingUrl.
            showErrorView();
            setErrorViewClick(new ReloadClickListener(this, failingUrl));
        }

        /**
         * Returns true for every url, so the web view never navigates by itself; only the loadUrl
         * calls below load pages, and an empty or null url is dropped.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.w(getLogTag(), "kpi url=" + url);
            if (!Util.isEmpty(url)) {
                // The right button is toggled before routing, whichever branch follows.
                if (url.contains(MY_POINT_URL)) {
                    showRightButton();
                } else if (url.contains(MY_POINT_DETAIL_URL)) {
                    hideRightButton();
                }

                // Such URLs are handed to whatever app handles ACTION_VIEW for them.
                if (url.contains("upload_img_form_h5")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebviewActivity.this.startActivity(intent);
                } else if (url.contains("protocal")) {
                    // mPreUrl is not updated here, so onKeyDown keeps checking the page before
                    // this one.
                    mCanLeftBack = true;
                    view.loadUrl(url);
                } else if (url.startsWith("tel:")) { //直接拨打电话
                    // Every "tel:" is removed, e.g. "tel:123" passes "123" to Util.call.
                    Util.call(WebviewActivity.this, url.replace("tel:", ""));
                } else if (url.startsWith("back:")) {
                    doFinish();
                } else {
                    view.loadUrl(url);
                    // After initAction, only this branch updates mPreUrl, so it names the last
                    // ordinary page loaded.
                    mPreUrl = url;
                }
            }
            return true;
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingDialog();
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }

        @Override public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // onLoadResource fires for each resource, so the dialog from onPageStarted may close
            // before onPageFinished.
            dismissLoadingDialog();
        }
    }

}
