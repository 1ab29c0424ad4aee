/*
 * Hosts a web page in a PTWVWebView under a configurable title bar, with a progress bar, a loading
 * view and a network error panel with a refresh button. onCreate runs a fixed order: ARouter
 * injection fills url, then initView inflates the layout and wires the web view listeners, then
 * readIntentExtras reads the launch options and styles the title bar, then initTitleBar,
 * trackPageView and loadInitialUrl. loadInitialUrl vets the url and starts a cookie task whose
 * callback loads the page. Back presses go through web history first and then through the
 * replaceable backKeyListener before the activity's own back handling.
 */
package me.ele.shopcenter.web.zenlarex;

import android.taobao.windvane.webview.WVUIModel;

import logging.LogManager;

import app.webview.TitleBarHelper;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tracking.UtTracker;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import storage.UserPreferences;

import com.alibaba.android.arouter.launcher.ARouter;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.env.AppConfig;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.ScreenUtils;
import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.web.R2;
import me.ele.shopcenter.web.WebViewProgressBar;

import session.UserSession;

import app.navigation.CookieCallback;
import app.navigation.WebViewCookieTask;

import app.url.SafeUrlChecker;

import app.webview4.callback.OnBackKeyListener;
import app.webview4.callback.PageListener;
import app.webview4.callback.ProgressListener;
import app.webview4.callback.TitleListener;
import app.webview4.callback.UrlInterceptor;
import webview.JsWebView;

@Route(path = "/web/common")
public class PTWVBaseWebActivity extends BaseTitleActivity {

    /**
     * Same key ARouter injects url from, so readIntentExtras reads the value already injected.
     */
    public static String URL_KEY = "url";
    public static String HEADER_KEY = "header";
    public static int sIntFlag = 0;
    @BindView(R2.id.ptweb_wvwb_main_container)
    RelativeLayout rootContainer;
    @BindView(R2.id.ptweb_recycler_nothing_container)
    LinearLayout mNetworkErrorLayout;
    @BindView(R2.id.ptweb_recycler_nothing_refresh_btn)
    TextView mNetworkErrorRefreshBtn;
    @BindView(R2.id.ptweb_wvwb_webview_container)
    RelativeLayout mWebViewContainer;
    @BindView(R2.id.ptweb_wvwb_webview_loading_progress)
    ProgressBar mWebViewLoading;
    @BindView(R2.id.ptweb_wvwb_webview_loading_layout)
    RelativeLayout mWebViewLoadingLayout;
    @BindView(R2.id.ptweb_wvwb_webview_progress)
    WebViewProgressBar mWebViewProgressBar;
    @BindView(R2.id.ptweb_webLoadingImag)
    ImageView webLoadingImag;
    @Autowired(name = "url")
    public String url;
    protected PTWVWebView webView;
    /**
     * "light" matches no case in applyTitleStyle, so the default leaves the blue rectangle title
     * style.
     */
    protected String titleBgType = "light";
    protected String title2;
    protected boolean reloadOnRestart = false;
    protected boolean useDomainForCookie = false;
    protected String rightTitle;
    private String utKey;
    /**
     * Gates titleReceiveListener; when false, titles reported by the page never replace the launch
     * title.
     */
    private boolean displayUrlTitle = true;
    private boolean displayCloseIcon = true;
    /**
     * Set from the url's own query parameter hide_title_bar, not from an intent extra.
     */
    private boolean hideTitleBar = false;
    protected TitleListener titleReceiveListener = new TitleListener() {
        // Empty titles are ignored so the current title stays; Html.fromHtml turns markup and
        // entities in the page title into styled text.
        @Override
        public void onReceivedTitle(String title) {
            if (!TextUtils.isEmpty(title) && displayUrlTitle) {
                setMidText(Html.fromHtml(title));
            }
        }
    };
    protected UrlInterceptor urlInterceptor = new UrlInterceptor() {
        @Override
        public boolean shouldOverrideUrl(String url) {
            return false;
        }
    };
    protected ProgressListener progressListener = new ProgressListener() {
        // Hides the bar and the dialog loading image at 100 and shows the bar again for any lower
        // value; values below 10 are lifted to 10, so a page at 3% draws a bar at 10%.
        @Override
        public void onProgressChanged(int progress) {
            if (progress == 100) {
                mWebViewProgressBar.setProgress(progress);
                mWebViewProgressBar.setVisibility(View.GONE);
                webLoadingImag.setVisibility(View.GONE);
            } else {
                if (mWebViewProgressBar.getVisibility() == View.GONE) {
                    mWebViewProgressBar.setVisibility(View.VISIBLE);
                }
            }
            if (progress < 10) {
                progress = 10;
            }

            mWebViewProgressBar.setProgress(progress);
        }
    };
    protected PageListener webLoadListener = new PageListener() {

        // Only shows the error panel; it stays up until the refresh button hides it.
        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            if (mNetworkErrorLayout != null) {
                mNetworkErrorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(String url) {

        }

        @Override
        public void onPageFinished(String url) {

        }

        @Override
        public void onLoadProgress(int newProgress) {

        }
    };
    public OnBackKeyListener backKeyListener = new OnBackKeyListener() {
        @Override
        public boolean onBackKey(int keyCode, KeyEvent event) {
            return false;
        }
    };

    /**
     * Each helper sets the title bar's arrows, text colors and background for one style; this one
     * uses the blue rectangle drawable and keeps the left view.
     */
    private void applyBlueRectTitleStyle(TitleView titleView) {
        titleView.setLeftExtraTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        titleView.setLeftTextBg(DrawableIds.web_webview_title_left_arrow_white);
        titleView.setMidTextColor(ResourceUtils.getColor(ColorIds.white));
        titleView.setBackgroundResource(DrawableIds.web_shape_rect_0097ff);
        titleView.setRightTextColor(ResourceUtils.getColor(ColorIds.white));
        titleView.setBottomLineVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the rectangle style, this one sets a flat blue color and makes the left view
     * INVISIBLE, so it keeps its space but is not shown.
     */
    private void applyBlueTitleStyle(TitleView titleView) {
        titleView.setLeftExtraTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        titleView.setLeftTextBg(DrawableIds.web_webview_title_left_arrow_white);
        titleView.setMidTextColor(ResourceUtils.getColor(ColorIds.white));
        titleView.setBackgroundColor(ResourceUtils.getColor(ColorIds.blue_0097FF));
        titleView.setRightTextColor(ResourceUtils.getColor(ColorIds.white));
        titleView.getmLeftView().setVisibility(View.INVISIBLE);
        titleView.setBottomLineVisibility(View.INVISIBLE);
    }

    /**
     * The left view is GONE here, so it takes no space, and the background is the dark drawable.
     */
    private void applyDarkTitleStyle(TitleView titleView) {
        titleView.setLeftExtraTextBg(DrawableIds.base_pt_com_title_left_back_arrow_light);
        titleView.setLeftVisibility(View.GONE);
        titleView.setMidTextColor(ResourceUtils.getColor(ColorIds.white));
        titleView.setBackgroundResource(DrawableIds.web_shape_rect_3a3842);
        titleView.setRightTextColor(ResourceUtils.getColor(ColorIds.white));
        titleView.setBottomLineVisibility(View.INVISIBLE);
    }

    private void applyWhiteTitleStyle(TitleView titleView) {
        titleView.setLeftExtraTextBg(DrawableIds.base_pt_com_title_left_back_arrow_deep);
        titleView.setMidTextColor(ResourceUtils.getColor(ColorIds.black));
        titleView.setBackgroundResource(DrawableIds.web_shape_rect_ffffff);
        titleView.setRightTextColor(ResourceUtils.getColor(ColorIds.black));
        titleView.setBottomLineVisibility(View.INVISIBLE);
    }

    /**
     * Steps back through the web view's history while it has any, and only then falls back to
     * goBack, which the backKeyListener may still intercept.
     */
    public void navigateBack() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        goBack();
    }

    protected void loadInitialUrl() {
        // Runs after readIntentExtras, so when AppConfig is off the domain cookie mode is forced
        // on whatever the intent extra said.
        if (!AppConfig.getInstance().isEnabled()) {
            this.useDomainForCookie = true;
        }
        // An empty url leaves the activity open with nothing loaded; a url that SafeUrlChecker
        // rejects closes the activity instead.
        if (TextUtils.isEmpty(getUrl())) {
            return;
        }
        if (!SafeUrlChecker.getInstance().isSafeUrl(getUrl())) {
            this.finish();
            return;
        }
        // Cookies are set up first; the page is loaded once they are ready
        WebViewCookieTask cookieTask = new WebViewCookieTask(this.activity, isNetworkAvailable(), this.getUrl(),
                UserPreferences.getInstance().getMerchantRefreshToken(),
                UserPreferences.getInstance().getMerchantToken(), UserSession.getInstance().getUserId(),
                new CookieCallback() {
                    @Override
                    public void onCookieReady() {
                        // Checks the url again when the cookies are ready, so an empty value at
                        // that point skips loading.
                        if (TextUtils.isEmpty(getUrl())) {
                            return;
                        }
                        webView.loadUrl(getUrl());
                    }
                }
        );
        // Must be set before execute so the task uses the chosen cookie domain mode.
        cookieTask.setResolveDomain(this.useDomainForCookie);
        cookieTask.execute();
    }

    /**
     * Runs after initView because the "dialog" title style changes the web view, which exists only
     * once initView has run.
     */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            url = extras.getString(URL_KEY);
            title2 = extras.getString("title");
            // getString with a default returns "light" when the extra is missing or null, so the
            // switch in applyTitleStyle never gets null from here.
            titleBgType = extras.getString("title_bg_type", "light");
            displayCloseIcon = extras.getBoolean("display_close_icon", true);
            reloadOnRestart = extras.getBoolean("reload_on_restart", false);
            this.useDomainForCookie = getIntent().getBooleanExtra("key_isuse_urldomain4setcookie", false);
            this.rightTitle = extras.getString("right_title", "");
            this.utKey = extras.getString("ut_key", "");
            applyTitleStyle(titleBgType);
            displayUrlTitle = extras.getBoolean("display_url_title", true);
            try {
                // For example, a url whose query has hide_title_bar=true hides the title bar,
                // while any other value or a missing parameter keeps it shown; a url that cannot
                // be parsed is logged and leaves it shown.
                Uri uri = Uri.parse(url);
                hideTitleBar = "true".equals(uri.getQueryParameter("hide_title_bar"));
            } catch (Throwable e) {
                Log.e("PTWVBaseWebActivity", "initData", e);
                LogManager.getInstance().logError("FNPT", "PTWVBaseWebActivity", e.getMessage());
            }
            // Ties the title's bottom line to the display_close_icon extra, which defaults to
            // true.
            setTitleBottomLineVisible(displayCloseIcon);

        }
    }

    /**
     * Puts the web view's loading model into the loading layout and starts it at once, before any
     * page has been requested.
     */
    protected void attachLoadingView(@NonNull WVUIModel loadingHelper) {
        if (loadingHelper != null) {
            loadingHelper.attachTo(mWebViewLoadingLayout);
            loadingHelper.start();
        }
    }

    /**
     * Plugs the four protected listener fields into the web view; subclasses that replace those
     * fields first have their versions wired here.
     */
    protected void bindWebViewListeners() {
        webView.setOnReceiveTitleListener(titleReceiveListener);
        webView.setOnProgressChangedListener(progressListener);
        webView.setShouldOverrideUrlInterceptor(urlInterceptor);
        webView.setWebViewLoadListener(webLoadListener);
    }

    /**
     * Reloads the current page and then loads the given url; any failure is logged and does not
     * propagate.
     */
    public void reloadUrl(String url) {
        try {
            webView.reload();
            webView.loadUrl(url);
        } catch (Throwable e) {
            Log.e("PTWVBaseWebActivity", "reload", e);
        }
    }

    /**
     * Changes only the web view's interceptor; before initView has created the web view it does
     * nothing.
     */
    protected void setUrlInterceptor(UrlInterceptor interceptor) {
        if (webView != null) {
            webView.setShouldOverrideUrlInterceptor(interceptor);
        }
    }

    /**
     * Every style first sets the title text to 16 and shows the left extra view; the helper then
     * restyles the bar and setBackgroundRes or setBackground paints the page behind it.
     */
    public void applyTitleStyle(String style) {
        setMidTextSize(1, 16.0F);
        getTitleView().getmLeftExtraView().setVisibility(View.VISIBLE);
        switch (style) {
            case "blue":
                applyBlueTitleStyle(getTitleView());
                setBackgroundRes(DrawableIds.web_shape_rect_0097ff);
                break;
            case "white":
                applyWhiteTitleStyle(getTitleView());
                setBackgroundRes(DrawableIds.web_shape_rect_ffffff);
                break;
            case "black":
                applyDarkTitleStyle(getTitleView());
                // Two opaque colors; the final orientation set below is left to right, overriding
                // the top-to-bottom one given to the constructor, and the drawable is sized to the
                // full screen.
                int[] scolors = new int[2];
                scolors[0] = 0xFF3A3842;
                scolors[1] = 0xFF170E1D;
                GradientDrawable gradientDrawableTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        scolors);
                gradientDrawableTop.setShape(GradientDrawable.RECTANGLE);
                gradientDrawableTop.setColors(scolors);
                gradientDrawableTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawableTop.setSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                gradientDrawableTop.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                setBackground(gradientDrawableTop);

                break;
            case "dialog":
                // The dialog style hides the title and makes the web view, its containers and the
                // status bar see-through, then starts the animated loading image that
                // progressListener hides at 100.
                hideTitle();
                webView.setBackgroundColor(ResourceUtils.getColor(ColorIds.transparent));
                webView.getBackground().setAlpha(70);
                rootContainer.setBackgroundColor(ResourceUtils.getColor(ColorIds.transparent));
                mWebViewContainer.setBackgroundColor(ResourceUtils.getColor(ColorIds.transparent));
                setStatusBarColor(ColorIds.black_50);
                AnimationDrawable animationDrawable = (AnimationDrawable) ResourceUtils.getDrawable(
                        DrawableIds.base_dialog_loading_animal);
                webLoadingImag.setImageDrawable(animationDrawable);
                animationDrawable.start();
                webLoadingImag.setVisibility(View.VISIBLE);
                break;
            default:
                applyBlueRectTitleStyle(getTitleView());
                setBackgroundRes(DrawableIds.web_shape_rect_0097ff);
                break;
        }
    }

    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Tolerates a null listener; true means the key was consumed.
        return backKeyListener != null && backKeyListener.onBackKey(keyCode, event);
    }

    protected void initTitleBar() {
        // With a hidden title bar no click listeners are set, so its buttons do nothing.
        if (hideTitleBar) {
            getTitleView().setVisibility(View.GONE);
            return;
        }
        // The left button asks the listener and then leaves the activity, while the left extra
        // button walks web history first through navigateBack.
        getTitleView().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleView().setLeftExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
        getTitleView().setMidText(getTitleText());

    }

    protected void initView() {
        attachContentLayout(LayoutIds.web_websdk_activity_zenlarex);
        View content = View.inflate(this, LayoutIds.web_websdk_activity_zenlarex_webview, mWebViewContainer);

        // The web view is looked up inside the just-inflated content, which sits in
        // mWebViewContainer.
        webView = content.findViewById(ViewIds.ptwvwb_webview);
        attachLoadingView(webView.getWvUIModel());
        bindWebViewListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so pages that started pickers or other activities get their answers.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets url before initView, and the steps after it depend on their order, as noted on each
        // method.
        ARouter.getInstance().inject(this);
        initView();
        readIntentExtras();
        initTitleBar();
        trackPageView();
        loadInitialUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides and detaches the web view from its parent before stopping it and clearing its
        // history and children; destroy is last and its failures are only logged.
        webView.setVisibility(View.GONE);
        ViewParent webViewParent = webView.getParent();
        if (webViewParent != null) {
            ((ViewGroup) webViewParent).removeView(webView);
        }
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        try {
            webView.destroy();
        } catch (Throwable e) {
            Log.e("PTWVBaseWebActivity", "onDestroy", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history the back key is consumed and goes back a page; otherwise the key goes
        // to the listener and reaches the activity only if the listener declines it.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            navigateBack();

            return true;
        }
        if (!handleKeyEvent(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @OnClick(R2.id.ptweb_recycler_nothing_refresh_btn)
    public void onNetworkErrorRefreshClick() {
        // Hides the error panel before reloading so a failed retry can show it again through
        // onReceivedError.
        if (mNetworkErrorLayout != null) {
            mNetworkErrorLayout.setVisibility(View.GONE);
        }
        try {
            reloadUrl(getUrl());
        } catch (Throwable e) {
            Log.e("PTWVBaseWebActivity", "onNetworkErrorRefreshClick", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (Throwable e) {
            Log.e("PTWVBaseWebActivity", "onPause", e);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set by the reload_on_restart extra; when true, coming back to the activity reloads its
        // own url.
        if (reloadOnRestart) {
            reloadUrl(getUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (Throwable e) {
            Log.e("PTWVBaseWebActivity", "onResume", e);
        }
        // Any non-empty ut_key sets the same fixed page name; the key's value is not used.
        if (!TextUtils.isEmpty(utKey)) {
            UtTracker.setPageName(this, "pg_rankhp");
        }
    }

    @Override
    public void goBack() {
        // Passes a null event, so a backKeyListener must accept null; returning true keeps the
        // activity open.
        if (handleKeyEvent(KeyEvent.KEYCODE_BACK, null)) {
            return;
        }
        super.goBack();
    }

    /**
     * Leaves by the parent's back handling and never asks backKeyListener.
     */
    public void finishWithoutInterception() {
        super.goBack();
    }

    /**
     * The loading paths read the url through this, so a subclass can supply another one.
     */
    protected String getUrl() {
        return this.url;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    protected View getContentRoot() {
        return this.rootContainer;
    }

    public JsWebView getWebViewInterface() {
        return webView;
    }

    /**
     * Back to the title bar the page opened with: its style, its title, shown.
     */
    public void resetTitleBar() {
        applyTitleStyle(titleBgType);
        getTitleView().setMidText(getTitleText());
        showTitle();
    }

    public void hideTitle() {
        this.setTitleBarVisible(false);
    }

    /**
     * Reads the same AppConfig flag that loadInitialUrl uses to force domain cookie mode.
     */
    protected boolean isNetworkAvailable() {
        return AppConfig.getInstance().isEnabled();
    }

    @Override
    protected String getTitleText() {
        // A missing or empty title shows as an empty string.
        return TextUtils.isEmpty(title2) ? "" : title2;
    }

    public void showTitle() {
        this.setTitleBarVisible(true);
    }

    public void loadCurrentUrl(String url) {
        this.webView.loadUrl(getUrl());
    }

    /**
     * Replaces the interceptor that goBack and onKeyDown consult; passing null turns interception
     * off.
     */
    public void setKeyListener(OnBackKeyListener onBackKeyListener) {
        backKeyListener = onBackKeyListener;
    }

    /**
     * Puts the right_title extra into the title bar's right text.
     */
    protected void trackPageView() {
        TitleBarHelper.setRightText(this, this.rightTitle);
    }

}
