/*
 * Hosts a routed hybrid web page: it reads the page address and display options from the launching
 * intent's URI, sets up the title bar and status bar, then places a web fragment into the root
 * container. It implements the host callbacks the web fragment calls, so page code can change the
 * title, menus, toolbar visibility, view mode and URL whitelist. Back presses and close clicks
 * both go through performBack, which may first ask the page's script whether it handles back
 * itself. onCreate's order matters: views are looked up first, intent parsing then fills url and
 * the WebView choice, and only after that is the fragment created from them.
 */
package me.ele.hb.hybird.ui;

import app.dialog.HybirdFragment;
import app.dialog.WebFragment;
import app.dialog.WebHostCallback;
import app.dialog.WebPageContract;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.hybird.router.HyBirdRouter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.HybridLog;
import app.util.LinkUri;
import app.util.OnlineConfig;
import app.util.StatusBarUtils;
import app.util10.ToastUtil;
import ui.base.BaseActivity2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import app.text.StringUtils2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ele.hb.hybird.helper.UrlWhitelistHandler;
import me.ele.hb.hybird.model.FileChooserParams;
import me.ele.hb.hybird.model.NavigatorRightMenu;
import me.ele.hb.hybird.plugin.HBCommonJsBridge;
import me.ele.router.Required;
import me.ele.router.Route;

import app.callback.CallbackBus;

@Required({":s{url}", ":s{params}"})
@Route
public class HBWebActivity extends BaseActivity2 implements WebHostCallback {
    private static final String TAG = "HBWebActivity";

    private FrameLayout rootContainer;
    private HBTitleBar titleBar;
    private WebFragment webFragment;
    private String url;
    // Mode handed to the title bar; it is 0 when the parameter is missing or not a number, and
    // only modes 0 and 2 let the URI set a status bar color.
    private int viewMode = 0;
    // Substrings matched against navigated URLs; setUrlWhitelist replaces the whole set.
    private final Set<String> urlWhitelist = new HashSet<>();
    // Turned on by enableBackControl; until then performBack never runs the page's back-control
    // script.
    private boolean backControlReady = false;

    // Decided in parseIntent, which must run before attachWebFragment reads it.
    private boolean useSystemWebView = false;
    // Becomes false only when the URI passes closeButtonEnabled=false; while true,
    // onUpdateVisitedHistory manages the close button.
    private boolean closeButtonEnabled = true;

    private void resolveUrl(Uri uri) {
        if (TextUtils.isEmpty(url)) {
            url = uri.getQueryParameter("absoluteURL");
        }
        if (isHttpUri(uri)) {
            url = uri.toString();
        }

        if (TextUtils.isEmpty(url)) {
            url = "https://www.portal.example";
        }
        HybridLog.logInfo(TAG, "url: " + url);
    }

    private void attachWebFragment() {
        // Uses the url and useSystemWebView that parseIntent has already set.
        webFragment = HybirdFragment.newInstance(getUrl(), useSystemWebView);
        // commitAllowingStateLoss keeps the transaction from throwing if the activity state has
        // already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fd_webview_root_container_fl, webFragment).commitAllowingStateLoss();
    }

    private boolean isHttpUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) ||
               "https".equalsIgnoreCase(scheme);
    }

    // Three paths: if the page has enabled back control, its script decides; if the WebView is a
    // WVUCWebView without back control, the page is only notified and native back runs at once;
    // any other WebView, or no fragment, runs the native operation directly.
    private void performBack(Runnable backOperation) {
        if (webFragment != null && webFragment.getWebView() instanceof WVUCWebView) {
            WVUCWebView webView = (WVUCWebView) webFragment.getWebView();

            if (backControlReady) {
                // Evaluation is asynchronous, so backOperation runs later, inside the callback,
                // not on return from this call.
                webView.evaluateJavascript("(function() {if(typeof(_zenlarex_backControl)!==undefined) return _zenlarex_backControl(); else return false;})()",
                        result -> {
                            // The activity may have finished or been destroyed while the script
                            // ran, so the result is dropped then.
                            if (!isActivityAlive()) {
                                return;
                            }

                            // the page handles the back itself when its back control returns true
                            boolean pass = TextUtils.equals(result, true + "") || TextUtils.equals(result, "\"true\"");
                            // Both a bare true and a JSON-quoted "true" count; null, "false" or
                            // any other result falls through to the native back operation.
                            if (pass) {
                                webView.fireEvent("wvBackClickEvent");
                            } else {
                                backOperation.run();
                            }
                        });
            } else {
                // The page gets a back-key event but cannot cancel the native operation that
                // follows.
                webView.fireEvent("WV.Event.Key.Back");
                backOperation.run();
            }
        } else {
            backOperation.run();
        }
    }

    /*========= Web Event Callback =========*/
    @Override
    public void enableBackControl() {
        backControlReady = true;
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        hideToolbar();
    }

    @Override
    public void onUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Once the close button is visible this callback never hides it again; before that it
        // appears only when the web history lets the page go back.
        if (closeButtonEnabled) {
            if (titleBar.getCloseView().getVisibility() == View.VISIBLE) {
                return;
            }

            if (!webFragment.canGoBack()) {
                titleBar.setCloseViewVisibility(View.GONE);
            } else {
                titleBar.setCloseViewVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Empty or null URLs are never overridden.
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        // Matching is by substring, so a rule "pay" matches any URL containing "pay"; the first
        // match returns true without consulting UrlWhitelistHandler.
        for (String u : urlWhitelist) {
            if (url.contains(u)) {
                return true;
            }
        }

        // UrlWhitelistHandler is consulted only when the fragment's view is a UC WebView; any
        // other view type yields false.
        View hostView = getWebController().getWebView();
        if (hostView instanceof WebView) {
            return UrlWhitelistHandler.shouldHandleUrl((WebView) hostView, getUrl(), url);
        }
        return false;
    }

    @Override
    public void setUrlWhitelist(List<String> rules) {
        // Clearing first means rules from an earlier call never survive a new list.
        urlWhitelist.clear();
        urlWhitelist.addAll(rules);
    }

    @Override
    public TextView getTitleView() {
        return titleBar.getTitleView();
    }

    @Override
    public View getToolbarView() {
        return titleBar;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Fragments shown for the page go into the web fragment's child manager when it exists,
        // else the activity's own manager.
        if (webFragment != null) {
            return webFragment.getChildFragmentManager();
        }
        return getSupportFragmentManager();
    }

    public WebPageContract getWebController() {
        return webFragment;
    }

    public View getStatusBarView() {
        return titleBar.getStatusView();
    }


    public String getUrl() {
        return url;
    }

    /*========= TitleBar Menu Related  =========*/
    @Override
    public String getExtraValue(String key) {
        return null;
    }

    @Override
    public void setPageTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void setToolbarStyle(String color) {
        titleBar.setToolbarStyle(color);
    }

    @Override
    public boolean isImmersiveMode() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the web fragment before the activity's own handling.
        webFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toolbar height may differ after a configuration change, so the content offset is
        // recomputed.
        updateContentTopMargin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because parseIntent, through applyUriParams, writes to titleBar
        // and rootContainer.
        initView();
        parseIntent(getIntent());
        attachWebFragment();
        trackPageOpen();
    }

    @Override
    public void onBackPressed() {
        performBack(() -> {
            // super.onBackPressed runs only when isWebViewReady returns false; a failure inside it
            // is logged rather than thrown.
            boolean canGoBack = webFragment.isWebViewReady();
            if (!canGoBack) {
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Follows the same rule as back: the superclass handles up navigation only when
        // isWebViewReady is false, otherwise this returns false.
        if (!webFragment.isWebViewReady()) {
            return super.onSupportNavigateUp();
        }
        return false;
    }

    @Override
    public boolean goBack() {
        return webFragment.isWebViewReady();
    }

    private boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    private void trackPageOpen() {
        // Reports the resolved url, so it runs after parseIntent and fragment attachment in
        // onCreate.
        CallbackBus.getInstance().onPageOpened(getUrl());
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isRawContentView() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.hc_hb_activity_web;
    }

    void initView() {
        // Both views must exist in the layout from getLayoutId, since later setup dereferences
        // them without null checks.
        rootContainer = findViewById(ViewIds.fd_webview_root_container_fl);
        titleBar = findViewById(ViewIds.hc_web_toolbar);
        titleBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close also goes through performBack so a page with back control can intercept
                // it; finish is the fallback operation.
                performBack(() -> finish());
            }
        });
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar back button takes exactly the same path as the system back key.
                onBackPressed();
            }
        });
    }

    protected void parseIntent(@Nullable Intent intent) {
        // A null intent ends the activity with a toast; the early return skips all parsing.
        if (intent == null) {
            finish();
            ToastUtil.showToast("数据为空！不合法！");
            return;
        }
        String intentUri = intent.getStringExtra("url");
        Uri uri;
        // The intent's data URI takes precedence over the "url" string extra; with neither the
        // activity finishes.
        if (intent.getData() != null) {
            uri = intent.getData();
        } else if (!TextUtils.isEmpty(intentUri)) {
            uri = Uri.parse(intentUri);
        } else {
            uri = null;
        }
        if (uri == null) {
            finish();
            ToastUtil.showToast("uri数据为空！不合法！");
            return;
        }

        // resolveUrl must run before the system WebView check below, which prefix-matches against
        // url.
        resolveUrl(uri);
        applyUriParams(uri);

        // 优先级 useSystemWebView > useSystemWebViewUrls > default false
        useSystemWebView = TextUtils.equals(uri.getQueryParameter("useSystemWebView"), true + "");
        // 如果在线配置的url前缀与当前页面url匹配，则使用系统WebView
        if (!useSystemWebView && !TextUtils.isEmpty(url)) {
            for (String systemUrl : OnlineConfig.getSystemWebViewUrls()) {
                // Prefix match against each online-configured URL; the first hit selects the
                // system WebView.
                if (url.startsWith(systemUrl)) {
                    useSystemWebView = true;
                    break;
                }
            }
        }

        // 默认使用closeButton， 优先级 url设置 > default setting
        closeButtonEnabled = !TextUtils.equals(uri.getQueryParameter("closeButtonEnabled"), false + "");
    }

    protected void applyUriParams(@NonNull Uri uri) {
        // startup parameters control
        String viewModeStr = null;
        // For http(s) URIs viewmode is read from the URI itself; for other schemes it is taken
        // from the wrapped absoluteURL first, then from the outer URI.
        if (isHttpUri(uri)) {
            try {
                viewModeStr = LinkUri.wrap(uri).getQueryParam("viewmode");
            } catch (Exception e) {
                HybridLog.logThrowable(TAG, e);
            }
        } else {
            String wrappedUrl = null;

            try {
                wrappedUrl = uri.getQueryParameter("absoluteURL");
            } catch (Exception e) {
                HybridLog.logThrowable(TAG, e);
            }
            if (!TextUtils.isEmpty(wrappedUrl)) {
                try {
                    viewModeStr = LinkUri.parse(wrappedUrl).getQueryParam("viewmode");
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                }
            }

            if (TextUtils.isEmpty(viewModeStr)) {
                try {
                    viewModeStr = LinkUri.wrap(uri).getQueryParam("viewmode");
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                }
            }
        }

        // Example: viewmode=2 sets mode 2; viewmode=abc fails to parse and falls back to 0.
        if (TextUtils.isEmpty(viewModeStr)) {
            viewMode = 0;
        } else {
            try {
                viewMode = Integer.parseInt(viewModeStr);
            } catch (Exception e) {
                viewMode = 0;
            }
        }
        titleBar.setViewModel(viewMode);

        // title
        String title = uri.getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }

        String menuTitle = uri.getQueryParameter("menuTitle");
        String menuUrl = uri.getQueryParameter("menuUrl");
        if (!TextUtils.isEmpty(menuTitle) && !TextUtils.isEmpty(menuUrl)) {
            NavigatorRightMenu.NavigatorRightMenuItem item = new NavigatorRightMenu.NavigatorRightMenuItem();
            item.setText(menuTitle);

            // Only one item is offered; the listener compares by identity so only that exact item
            // opens menuUrl through the router.
            titleBar.setRightMenu(new NavigatorRightMenu.NavigatorRightMenuItem[] {
                    item
                },
                    (item1) -> {
                        if (item1 == item) {
                            HyBirdRouter.openUrl(this, menuUrl);
                        }
                    });
        }

        // status bar
        if (viewMode == 0 || viewMode == 2) {
            // Parsed as a signed decimal int, so a value like "-1" is accepted while "#FFFFFF"
            // throws NumberFormatException, is logged, and leaves the color unchanged.
            String statusBarBackgroundColor = uri.getQueryParameter("statusBarBackgroundColor");
            if (!TextUtils.isEmpty(statusBarBackgroundColor)) {
                try {
                    int color = Integer.parseInt(statusBarBackgroundColor);
                    getStatusBarView().setBackgroundColor(color);
                } catch (NumberFormatException e) {
                    HybridLog.logThrowable(TAG, e);
                }
            }
        }

        String statusBarStyle = uri.getQueryParameter("statusBarStyle");
        // Only the exact strings "dark" and "light" act; any other value leaves the status bar
        // mode as it was.
        if ("dark".equals(statusBarStyle)) {
            StatusBarUtils.clearStatusBarDarkMode(this);
        } else if ("light".equals(statusBarStyle)) {
            StatusBarUtils.setStatusBarDarkMode(this);
        }

        // screen orientation
        String screenOrientation = uri.getQueryParameter("screenOrientation");
        String screenRotationEnabled = uri.getQueryParameter("screenRotationEnabled");
        // Rotation is enabled only when screenRotationEnabled is the literal "true"; the
        // orientation string is passed on as given.
        titleBar.setOrientationEnabled(
                TextUtils.equals(
                        screenRotationEnabled,
                        true + ""
                ),
                screenOrientation
        );

        // The view mode may have changed the toolbar height, so the content offset is refreshed
        // last.
        updateContentTopMargin();
    }

    /*========= Top TitleBar Control =========*/
    @Override
    public void hideToolbar() {
        // With the toolbar gone the top margin drops to 0 so the web content fills the space it
        // occupied.
        titleBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootContainer.getLayoutParams();
        params.topMargin = 0;
        rootContainer.setLayoutParams(params);
    }


    @Override
    public void setViewMode(int viewModel) {
        // Stored, pushed to the title bar, then the margin is refreshed because the toolbar height
        // may depend on the mode.
        viewMode = viewModel;
        titleBar.setViewModel(viewModel);
        updateContentTopMargin();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View.OnScrollChangeListener bindWebViewOnScrollListener() {
        // The listener checks titleBar each time because it can fire whenever the WebView scrolls.
        return (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (null != titleBar) {
                titleBar.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            }
        };
    }

    private void updateContentTopMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootContainer.getLayoutParams();
        // Content sits directly below the toolbar; hideToolbar is the only place that sets this
        // margin to 0 instead.
        params.topMargin = titleBar.getToolbarHeight();
        rootContainer.setLayoutParams(params);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onHideCustomView() {
        // Restores the toolbar that onShowCustomView hid and recomputes the content margin.
        showToolbar();
    }

    @Override
    public void showToolbar() {
        titleBar.setVisibility(View.VISIBLE);
        updateContentTopMargin();
    }

    @Override
    public void setNavigatorGradual(HBCommonJsBridge.NavigatorGradual gradual) {
        titleBar.setNavigatorGradual(gradual);
    }

    @Override
    public void setToolbarBackground(Drawable drawable) {
        titleBar.setToolbarBg(drawable);
    }

    @Override
    @Deprecated
    public void setRightMenusWithListener(NavigatorRightMenu.NavigatorRightMenuItem[] items, NavigatorRightMenu.OnMenuItemClickListener onMenuItemClickListener) {
        titleBar.setRightMenu(items, onMenuItemClickListener);
    }

    @Override
    public void setRightMenus(NavigatorRightMenu.NavigatorRightMenuItem[] items) {
        titleBar.setRightMenu(items,
                new NavigatorRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(NavigatorRightMenu.NavigatorRightMenuItem item) {
                        HybridLog.logDebug(TAG, "NavigatorRightMenus click: " + item.toString());
                        // The JS event name falls back from event to callback name to visible
                        // text; the event is posted with an empty payload.
                        String eventName = item.getEvent();
                        if (TextUtils.isEmpty(eventName)) {
                            eventName = item.getCallbackName();
                        }
                        if (TextUtils.isEmpty(eventName)) {
                            eventName = item.getText();
                        }
                        HyBirdRouter
                                .postEventToJs(getWebController().getWebView(), eventName, "");
                    }
                });
    }
}
