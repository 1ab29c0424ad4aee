/*
 * Shows a Weex page inside a fragment under a configurable title bar, and falls back to opening
 * the same address as an H5 page through HyBirdRouter when Weex cannot be used. onCreate builds
 * the views and starts engine init through checkInitWeex. Once init succeeds, initData runs
 * parseIntent, initApm, renderWeex and applyUriParams in that order, so the URLs and the monitor
 * flags are set before rendering and before the title bar is configured. The render callbacks
 * store the live instance, report timings and errors, and on failure either retry the render or
 * degrade. Bridge events (back presses, menu taps) are forwarded as Weex events to the stored
 * instance.
 */
package me.ele.hb.weex;

import app.dialog.WebHostCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.util.DimenUtils;
import app.util.LinkUri;
import app.util.StatusBarUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.UTMonitor.LTrackerPageHelper;
import com.socks.library.KLog;
import com.taobao.android.weex_ability.page.g_2;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.j_2;
import com.taobao.monitor.procedure.IPage;
import com.taobao.monitor.procedure.m_2;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config4.AppContext2;
import app.hybird.router.HyBirdRouter;
import app.loading.BaseActivity2;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util10.ToastUtil;
import analytics.event2.EventCenter;
import analytics.event2.EventReporter;
import app.dornetro.WeexConfig;
import app.dornetro.WeexLogger;
import app.dornetro.WeexReporter;
import dornetro.adapter.ApmAdapter;
import dornetro.event.WeexEventListener;
import dornetro.monitor.PagePerformance;
import dornetro.monitor.WeexRenderMonitor;
import dornetro.view.DowngradeView;

import me.ele.hb.hybird.model.FileChooserParams;
import me.ele.hb.hybird.model.NavigatorRightMenu;
import me.ele.hb.hybird.plugin.HBCommonJsBridge;
import me.ele.hb.hybird.ui.HBTitleBar;
import me.ele.router.Required;
import me.ele.router.Route;

@Route
@Required({":s{url}", ":s{bizName}", ":b{wh_weex}", ":s{weex_mode}"})
public class DorneTroActivity extends BaseActivity2 implements g_2.c_2, com.taobao.android.weex_framework.d_2, WebHostCallback, EventReporter {
    // Fallback view mode used when the URL gives no viewmode or an unparsable one; it is also one
    // of the two modes that allow a custom status bar colour.
    public static final int DEFAULT_VALUE = 0;
    private FrameLayout weexContainer;
    private HBTitleBar titleBar;
    private g_2 weexFragment;
    private boolean hideToolbar = false;
    private int viewMode = 0;
    // Set when an instance is stored in n0 and used with weexStartTime to compute the render
    // duration.
    private Long renderSuccessTime = null;
    private long weexStartTime;
    // Reset after each fragment commit in renderWeex, so the prepare time reported in u is
    // measured from the latest commit.
    private long prepareStartTime = System.currentTimeMillis();
    // Only set when the intent URL carries wh_weex=true; empty otherwise, which makes reloadWeex,
    // c and degradeToH5 skip the Weex retry path.
    private String weexUrl;
    // Starts as the intent URL and is replaced by the _mus_tpl parameter when wh_weex is not true;
    // it keys the ref counts in WeexManager and is the address opened on H5 fallback.
    private String pageUrl;
    private String bizName;
    private String weexMode;
    private boolean whWeex;
    // Counts engine init retries after error code -100; capped at 3 in checkInitWeex.
    private int retryCount = 0;
    private boolean started = false;
    private boolean resumed = false;
    private WeexEventListener activityCallback = null;
    // Set by registerBackListener; once true, back presses are sent to the page as
    // wvBackClickEvent instead of closing the screen.
    private boolean hasBackListener = false;
    // Counts automatic re-renders done in c, checked against WeexConfig.getWeexRetryThreshold().
    private int degradeRetryCount = 0;

    private IPage apmPage;
    private boolean apmEnabled;
    private boolean monitorEnabled;
    private PagePerformance bizTracker;
    private long lastRefreshTime;

    // The rendered instance stored by n0 and cleared by reloadWeex; report and menu taps send
    // events only while it is non-null.
    private j_2 weexInstance;
    // Retry view shown by checkDowngrade; cleared when the user taps retry.
    private DowngradeView downgradeHolder;

    /**
     * 渲染weex页面
     */
    private void renderWeex() {
        // Any exception while building or committing the fragment is caught below and sends the
        // screen down the degradeToH5 path.
        try {
            // Nothing is rendered when the engine is not initialized, or when there is no weexUrl
            // while a pageUrl exists.
            if (!WeexManager.isInitialized() || (TextUtils.isEmpty(weexUrl) && !TextUtils.isEmpty(pageUrl))) {
                return;
            }
            weexStartTime = System.currentTimeMillis();
            Map<String, String> props = new HashMap<>();
            // The new fragment replaces whatever sits in the root container, so a reload swaps out
            // the earlier page instead of stacking a second one.
            weexFragment = WeexManager.getInstance().createPageInstance(weexUrl, pageUrl, null, null, props);
            weexFragment.b0(this);
            weexFragment.d0(new WeexRenderMonitor(this, pageUrl));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(ViewIds.fd_weex_root_container_fl, weexFragment, "ali_mus_fragment_tag");
            fragmentTransaction.commit();
            prepareStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            WeexLogger.logError("[dornetro]DorneTroUIActivity", e.getMessage());
            if (monitorEnabled) {
                WeexReporter.reportError("hb_weex_degradeToH5", weexUrl, "9", "0", e);
            }
            degradeToH5();
        }
    }

    /**
     * 检测是否可以重试 weex 页面，可以时显示重试视图
     *
     * @return 是否显示了重试视图
     */
    private boolean checkDowngrade() {
        // Returns true only when the engine is ready and the page has been refreshed fewer times
        // than the configured limit; in that case a retry view is added and the caller must not
        // open H5.
        boolean check = WeexManager.getInstance().isEngineReady();
        if (check) {
            int refreshWeexViewCount = WeexConfig.getRefreshWeexViewCount();
            // With a limit of 3, counts 0 to 2 show the retry view and a count of 3 releases the
            // page and returns false, so degradeToH5 opens H5.
            if (WeexManager.getInstance().getRefCount(pageUrl) >= refreshWeexViewCount) {
                //超过刷新次数则直接降级
                WeexManager.getInstance().release(pageUrl);
                check = false;
            } else {
                View holder = (downgradeHolder = new DowngradeView(this)).getView();
                // Width -1 is MATCH_PARENT; height is the screen height less 48dp for the toolbar,
                // e.g. 1920px at density 3 gives 1920 - 144 = 1776px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DimenUtils.getScreenHeight(this) - DimenUtils.dpToPx(this, 48.0F));
                weexContainer.addView(holder, layoutParams);
                // Tapping retry raises the page's ref count before reloading, so repeated retries
                // eventually reach the limit checked above.
                downgradeHolder.setOnRetryListener(() -> {
                    WeexManager.getInstance().addRef(pageUrl);
                    reloadWeex();
                    weexContainer.removeView(holder);
                    downgradeHolder = null;
                });
            }
        }
        return check;
    }

    private void checkInitWeex() {
        // The loading view stays up until one of the two callbacks below hides it.
        showLoading();
        WeexManager.getInstance().initWithCallback(AppContext2.getApplication(), false, new WeexManager.InitCallback() {
            @Override
            public void onSuccess(int time) {
                WeexLogger.logError("[dornetro]DorneTroUIActivity", "init weex 初始化回调成功 code:" + time);
                try {
                    // The callback can arrive after the user has left, so a closed screen skips
                    // initData.
                    if (isDestroyed() || isFinishing()) {
                        WeexLogger.logError("[dornetro]DorneTroUIActivity", "checkInitWeex onSuccess activity isDestroyed:");
                        return;
                    }
                    initData();
                } catch (Exception e) {
                    WeexLogger.logError("[dornetro]DorneTroUIActivity", "checkInitWeex onSuccess initData exception:" + e.getMessage());
                    if (monitorEnabled) {
                        WeexReporter.reportError("hb_weex_degradeToH5", weexUrl, "9", "0", e);
                    }
                    degradeToH5();
                }
                hideLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Exception exception = new Exception(errorMsg + " retryCount:" + retryCount);
                WeexLogger.logError("[dornetro]DorneTroUIActivity", "init weex 初始化回调失败 errorCode:" + errorCode + " retryCount:" + retryCount);
                WeexReporter.reportError("hb_weex_init_fail", pageUrl, "8", "0", exception);

                // Only error -100 is retried, 2 seconds apart; retryCount is raised inside the
                // delayed task, so counts 0, 1 and 2 retry and the fourth failure ends in the else
                // branch.
                if (errorCode == -100 && retryCount < 3) {
                    weexContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryCount++;
                            checkInitWeex();
                        }
                    }, 2 * 1000L);
                } else {
                    // Init has failed for good: pageUrl opens as H5, unless the screen was closed
                    // while init was pending.
                    if (!TextUtils.isEmpty(pageUrl) && !isDestroyed() && !isFinishing()) {
                        HyBirdRouter.openUrl(DorneTroActivity.this, pageUrl);
                    }
                    finish();
                }
                // Hides the loading view even when a retry is pending; the retried checkInitWeex
                // shows it again.
                hideLoading();
            }
        });
    }

    private void degradeToH5() {
        // With no weexUrl there is no Weex page to retry, so pageUrl opens as H5 and this screen
        // closes, unless it is closing already (parseIntent's downgrade has opened it then).
        if (TextUtils.isEmpty(weexUrl)) {
            if (!isFinishing()) {
                HyBirdRouter.openUrl(DorneTroActivity.this, pageUrl);
                finish();
            }
            return;
        }
        // A true result means the retry view is on screen and the activity stays open; false means
        // H5 takes over.
        boolean b = checkDowngrade();
        if (!b) {
            HyBirdRouter.openUrl(DorneTroActivity.this, pageUrl);
            finish();
        }
    }

    private void parseIntent(Intent intent) {
        // A null intent or an empty url closes the screen with a toast and leaves every URL field
        // unset.
        if (null == intent) {
            finish();
            ToastUtil.showToast("数据为空！不合法！");
            return;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            ToastUtil.showToast("url 为空");
            return;
        }
        if (WeexConfig.isUsingNewWlInstance()) {
            // The flag is added with '&' and also becomes part of pageUrl and weexUrl below.
            url = url + "&wx_use_newwxf=true";
        }
        KLog.d("[dornetro]DorneTroUIActivity", "url:" + url);

        boolean isDowngrade = WeexConfig.isWeexDowngradeEnabled();
        boolean isDowngradeWeexForUrl = WeexConfig.isDowngradeWeexForUrl(url);
        boolean isDowngradeWeexForBitHelper = WeexConfig.isDowngradeConfigEnabled();
        // True when the engine is not initialized; this alone also triggers the H5 fallback below.
        boolean weexIsReady = !WeexManager.isInitialized();
        this.pageUrl = url;
        //客户端降级, 未初始化回降级
        if (isDowngrade || weexIsReady || isDowngradeWeexForUrl || isDowngradeWeexForBitHelper) {
            WeexLogger.logError("[dornetro]DorneTroUIActivity", "init weex 未初始化 ... isDowngradeWeex:" + isDowngrade + "  isDowngradeWeexForUrl:" + isDowngradeWeexForUrl + " isDowngradeWeexForBitHelper:" + isDowngradeWeexForBitHelper);
            HyBirdRouter.openUrl(this, this.pageUrl);
            if (monitorEnabled) {
                // One code is chosen per flag in priority order, global switch first, then the URL
                // rule, then the config flag; when only the init check fired, the code stays "0".
                String monitorError = "0";
                if (isDowngrade) {
                    monitorError = "10002";
                } else if (isDowngradeWeexForUrl) {
                    monitorError = "10003";
                } else if (isDowngradeWeexForBitHelper) {
                    monitorError = "10004";
                }
                WeexReporter.reportError("hb_weex_init", pageUrl, "8", monitorError, null);
            }
            finish();
        }

        Uri uri = Uri.parse(url);
        // wh_weex=true makes the whole URL the Weex address; otherwise a _mus_tpl value, if
        // present, becomes pageUrl and weexUrl stays empty.
        if ("true".equals(uri.getQueryParameter("wh_weex"))) {
            weexUrl = url;
        } else {
            //未指定 wh_weex 时，使用 _mus_tpl 参数作为页面地址
            String testUrl = uri.getQueryParameter("_mus_tpl");
            if (!TextUtils.isEmpty(testUrl)) {
                pageUrl = testUrl;
            }
        }

        this.bizName = intent.getStringExtra("bizName");
        this.weexMode = intent.getStringExtra("weex_mode");
        // Defaults to true when the extra is missing.
        this.whWeex = intent.getBooleanExtra("wh_weex", true);
        // weex_mode from the intent is appended only when there is a weexUrl, the URL lacks one
        // and the extra is non-empty.
        if (!TextUtils.isEmpty(weexUrl) && TextUtils.isEmpty(uri.getQueryParameter("weex_mode")) && !TextUtils.isEmpty(this.weexMode)) {
            // 如果 url 中没有的话，那么就补充上 weex mode
            weexUrl = weexUrl + "&weex_mode=" + this.weexMode;
        }
        // Created on every parse so that n0 can fill its timings into the APM adapter.
        bizTracker = new PagePerformance(this.bizName);
    }

    private void initApm() {
        // Both flags are read from WeexConfig here, which initData calls after parseIntent; every
        // monitorEnabled check in the render callbacks depends on this.
        apmEnabled = WeexConfig.isEmasApmEnabled();
        monitorEnabled = WeexConfig.isMonitorEnabled();
        if (apmEnabled) {
            apmPage = m_2.b().a(weexContainer, true);
            // The biz name is derived from weexUrl, so pages without a Weex address get no APM
            // page info.
            if (!TextUtils.isEmpty(weexUrl)) {
                String bizName = WeexRenderMonitor.parseBizName(weexUrl);
                apmPage.d().b(bizName, weexUrl, null);
            }
        }
    }

    private void initData() {
        parseIntent(getIntent());
        initApm();
        renderWeex();

        // weexUrl, not pageUrl, supplies the title bar, menu and status bar parameters.
        Uri uri = Uri.parse(weexUrl);
        applyUriParams(uri);
    }

    private boolean isHttpScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void handleBack(Runnable backAction) {
        // The default back action runs unless a fragment exists and the page has registered a back
        // listener; then the page gets the event and the screen stays open.
        if (weexFragment == null || !hasBackListener) {
            backAction.run();
        } else {
            report("wvBackClickEvent", null);
        }

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.hc_hb_activity_weex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        checkInitWeex();
        // The event listener is registered here and removed in onDestroy.
        activityCallback = new WeexEventListener(this);
        EventCenter.getInstance().addListener(activityCallback);
    }


    private void reloadWeex() {
        if (TextUtils.isEmpty(weexUrl)) {
            return;
        }
        // Detaching the old instance first means report and menu taps are dropped until n0 stores
        // the new one.
        if (weexInstance != null) {
            weexInstance.removeRenderListener();
            weexInstance = null;
        }
        renderWeex();
    }

    private void applyToolbarMargin() {
        // Margin Toolbar
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.weexContainer.getLayoutParams();
        params.topMargin = titleBar.getToolbarHeight();
        this.weexContainer.setLayoutParams(params);
    }


    private void initView() {
        weexContainer = (FrameLayout) findViewById(ViewIds.fd_weex_root_container_fl);
        titleBar = (HBTitleBar) findViewById(ViewIds.hc_web_toolbar);
        // The close button always finishes, while the back button goes through onBackPressed and
        // so may be handed to the page.
        titleBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void A(j_2 instance) {
        // Logs the instance id and, when monitoring is on, reports the refresh with code "2".
        WeexLogger.logInfo("[dornetro]DorneTroUIActivity", "onRefreshSuccess... InstanceId:" + instance.getInstanceId());
        if (monitorEnabled) {
            WeexReporter.reportError("hb_weex_refresh", weexUrl, "2", "0", null);
        }
    }

    // This and the other WebView host callbacks below have empty bodies or fixed return values on
    // this Weex screen.
    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void registerBackListener() {
        hasBackListener = true;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void setToolbarBackground(Drawable background) {
        titleBar.setToolbarBg(background);
    }

    @Override
    public TextView getTitleView() {
        return titleBar.getTitleView();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        hideTitleBar();
    }

    @Override
    public void showTitleBar() {
        // When hideToolbar is set, the bar is never shown again, even after a custom view closes.
        if (hideToolbar) {
            return;
        }
        titleBar.setVisibility(View.VISIBLE);
        applyToolbarMargin();
    }

    @Override
    public View getTitleBarView() {
        return titleBar;
    }

    @Override
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        // remove Margin
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) weexContainer.getLayoutParams();
        layoutParams.topMargin = 0;
        weexContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onUpdateVisitedHistory(WebView webView, String url, boolean isReload) {

    }

    @Override
    public void setCustomRightMenus(NavigatorRightMenu.NavigatorRightMenuItem[] items, NavigatorRightMenu.OnMenuItemClickListener listener) {

    }

    @Override
    public String getCurrentUrl() {
        // Returns pageUrl, which may be the _mus_tpl address rather than the intent URL.
        return pageUrl;
    }

    @Override
    public void setPageTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void setNavigatorGradual(HBCommonJsBridge.NavigatorGradual gradual) {
        titleBar.setNavigatorGradual(gradual);
    }

    @Override
    public void e(j_2 instance, int i, String s) {
        // Logs the script error and, when monitoring is on, reports it with the numeric code i as
        // the error value.
        WeexLogger.logError("[dornetro]DorneTroUIActivity", "onJSException... InstanceId:" + instance.getInstanceId() + "errormsg:" + s + " i:" + i);
        if (monitorEnabled) {
            Exception exception = new Exception(s);
            WeexReporter.reportError("hb_weex_runtime_exception", weexUrl, "3", i + "", exception);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public void onListReceived(List<String> list) {

    }

    @Override
    public void f0(MUSDKInstance instance) {
        // Only logs the destroyed instance's id.
        WeexLogger.logInfo("[dornetro]DorneTroUIActivity", "onDestroyed... Ï" + "InstanceId:" + instance.getInstanceId());
    }

    @Override
    public boolean goBack() {
        return false;
    }

    @Nullable
    @Override
    public View.OnScrollChangeListener getOnScrollChangeListener() {
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getHostFragment() {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onHideCustomView() {
        showTitleBar();
    }

    @Override
    public void l(j_2 instance, int errCode, String msg, boolean isRefresh) {
        // Logs and reports the render failure with errCode; no degrade is started here.
        WeexLogger.logError("[dornetro]DorneTroUIActivity", "onRenderFailed... InstanceId:" + instance.getInstanceId() + "errormsg:" + msg + " i:" + errCode + " b:" + isRefresh);
        if (monitorEnabled) {
            Exception exception = new Exception(msg);
            WeexReporter.reportError("hb_weex_render_finish", weexUrl, "0", errCode + "", exception);
        }
    }

    @Override
    public void setRightMenus(NavigatorRightMenu.NavigatorRightMenuItem[] items) {
        titleBar.setRightMenu(items, new NavigatorRightMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(NavigatorRightMenu.NavigatorRightMenuItem item) {
                WeexLogger.logDebug("[dornetro]DorneTroUIActivity", "NavigatorRightMenus click: " + item.toString());
                // The event name falls back from the item's event to its callback name and then to
                // its visible text, e.g. a menu item with only text "Share" fires "Share".
                String event = item.getEvent();
                if (TextUtils.isEmpty(event)) {
                    event = item.getCallbackName();
                }

                if (TextUtils.isEmpty(event)) {
                    event = item.getText();
                }

                if (weexInstance != null) {
                    weexInstance.fireEvent(1, event, null);
                }
            }
        });
    }

    @Override
    public void n0(j_2 instance) {
        // Stores the instance and tags it with this activity, so later events, menu taps and the
        // reload path can reach it.
        weexInstance = instance;
        weexInstance.setTag("WeexCommonFragment", this);
        renderSuccessTime = System.currentTimeMillis();
        if (weexInstance.getWeexInstanceApm() != null) {
            weexInstance.getWeexInstanceApm().c("wxRenderSuccess", renderSuccessTime);

            // Page metrics are only filled in when the instance's APM delegate is an ApmAdapter;
            // firstRender is true while lastRefreshTime is 0.
            if (bizTracker != null && weexInstance.getWeexInstanceApm().e() instanceof ApmAdapter) {
                ApmAdapter adapter = (ApmAdapter) weexInstance.getWeexInstanceApm().e();
                adapter.setPageMetrics(bizTracker.setStartTime(weexStartTime)
                        .setRenderTime(renderSuccessTime)
                        .setDuration(renderSuccessTime - weexStartTime)
                        .setFirstRender(lastRefreshTime == 0 ? true : false)
                        .setRefreshTime(lastRefreshTime));
            }
        }

        if (monitorEnabled) {
            WeexReporter.reportError("hb_weex_render_finish", weexUrl, "1", "0", null);
        }
    }

    @Override
    public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        return false;
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void q(j_2 instance, int errCode, String msg, boolean isRefresh) {
        // Logs and reports the failed refresh with code "6" and errCode.
        WeexLogger.logError("[dornetro]DorneTroUIActivity", "onRefreshFailed... InstanceId:" + instance.getInstanceId() + "errormsg:" + msg + " i:" + errCode + " b:" + isRefresh);
        if (monitorEnabled) {
            Exception exception = new Exception(msg);
            WeexReporter.reportError("hb_weex_refresh", weexUrl, "6", errCode + "", exception);
        }
    }

    @Override
    public void u(j_2 instance) {
        WeexLogger.logInfo("[dornetro]DorneTroUIActivity", "onPrepareSuccess... InstanceId:" + instance.getInstanceId());
        if (monitorEnabled) {
            // Reports the time since the last fragment commit in renderWeex, e.g. a commit at 1000
            // ms and this call at 1350 ms gives 350.
            WeexReporter.reportSuccess("hb_weex_page_prepare_finish", weexUrl, "1", "0", System.currentTimeMillis() - prepareStartTime);
        }
    }

    @Override
    public String getValue(String string) {
        // Returns an empty string for every key.
        return "";
    }

    @Override
    public void report(String eventName, Map<String, Object> eventBody) {
        try {
            // The body is wrapped under a "param" key and a null body becomes an empty map, so
            // report("wvBackClickEvent", null) fires {"param":{}}; with no stored instance the
            // event is dropped.
            Map<String, Object> params = new HashMap<>();
            if (weexInstance != null) {
                params.put("param", eventBody == null ? new HashMap() : eventBody);
                weexInstance.fireEvent(1, eventName, (JSONObject) JSON.toJSON(params));
            }
        } catch (Exception e) {
            KLog.e("[dornetro]DorneTroUIActivity", e);
        }

    }

    @Override
    public void setToolbarStyle(String statusBarStyle) {
        titleBar.setToolbarStyle(statusBarStyle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards results to the Weex fragment so page-started activities get their answers;
            // errors are logged and swallowed.
            if (weexFragment != null) {
                weexFragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            KLog.e("[dornetro]DorneTroUIActivity", "onActivityResult error", e);
        }
    }

    @Override
    public boolean openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        return false;
    }

    @Override
    public boolean handledByHost() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The APM page exists only when initApm found APM enabled.
        if (apmPage != null) {
            apmPage.d().a();
        }
        LTrackerPageHelper.pageDisAppear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (apmPage != null) {
            apmPage.d().d();
        }
        LTrackerPageHelper.pageAppearDonotSkip(this);
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only recorded; no shown code reads started or resumed.
        started = true;
    }


    @Override
    public void onBackPressed() {
        handleBack(new Runnable() {
            @Override
            public void run() {
                // Default back handling runs inside a try so that an exception from the framework
                // is logged instead of crashing.
                try {
                    DorneTroActivity.super.onBackPressed();
                } catch (Exception e) {
                    KLog.e("[dornetro]DorneTroUIActivity", e);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Teardown order is listener, fragment, instance, then the page's ref count; any
            // Throwable is caught so the APM step below still runs.
            EventCenter.getInstance().removeListener(activityCallback);
            if (weexFragment != null) {
                weexFragment.onDestroy();
            }
            if (weexInstance != null) {
                weexInstance.destroy();
            }
            // Releasing by pageUrl pairs with addRef in the retry view and resets the count that
            // checkDowngrade compares.
            WeexManager.getInstance().release(pageUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (apmPage != null) {
            apmPage.d().c();
        }

    }


    @Override
    public void c() {
        WeexLogger.logError("[dornetro]DorneTroUIActivity", "渲染错误，降级！");
        // A failed render is retried in place only when a Weex address exists, retry is enabled
        // and the threshold is not reached; e.g. with threshold 2 the first two calls reload and
        // the third degrades.
        if (!TextUtils.isEmpty(weexUrl) && WeexConfig.isWeexDegradeRetryEnabled() && degradeRetryCount < WeexConfig.getWeexRetryThreshold()) {
            degradeRetryCount++;
            try {
                WeexLogger.logError("[dornetro]DorneTroUIActivity", "降级自动重试！");
                // The old fragment is destroyed and cleared before reloadWeex builds and commits a
                // fresh one.
                if (weexFragment != null) {
                    weexFragment.onDestroy();
                    weexFragment = null;
                }
                reloadWeex();
                if (monitorEnabled) {
                    WeexReporter.reportError("hb_weex_degradeToRetry", weexUrl, "7", "0", null);
                }
            } catch (Exception e) {
                WeexLogger.logError("[dornetro]DorneTroUIActivity", "降级自动重试！异常");
            }
        } else {
            if (monitorEnabled) {
                WeexReporter.reportError("hb_weex_degradeToH5", weexUrl, "7", "0", null);
            }
            degradeToH5();
        }
    }


    @Override
    public void setViewMode(int mode) {
        // Updates the stored mode and the bar, then recomputes the top margin, since the toolbar
        // height can change with the mode.
        viewMode = mode;
        titleBar.setViewModel(mode);
        applyToolbarMargin();
    }

    /***
     * 根据 url 参数配置标题栏、右侧菜单和状态栏
     * @param uri
     */
    protected void applyUriParams(Uri uri) {
        String viewMode = null;
        // viewmode is only read from http or https URLs; for other schemes the mode stays at
        // DEFAULT_VALUE.
        if (isHttpScheme(uri)) {
            try {
                viewMode = LinkUri.wrap(uri).getQueryParam("viewmode");
            } catch (Exception e) {
                WeexLogger.logError("[dornetro]DorneTroUIActivity", e.toString());
            }
        }

        if (TextUtils.isEmpty(viewMode)) {
            this.viewMode = DEFAULT_VALUE;
        } else {
            try {
                // "viewmode=2" gives 2; a value such as "full" fails to parse and falls back to
                // DEFAULT_VALUE.
                this.viewMode = Integer.parseInt(viewMode);
            } catch (Exception e) {
                this.viewMode = DEFAULT_VALUE;
            }
        }

        titleBar.setViewModel(this.viewMode);
        applyToolbarMargin();

        // title
        String title = uri.getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        // 配置右侧按钮
        String menuTitle = uri.getQueryParameter("menuTitle");
        String menuUrl = uri.getQueryParameter("menuUrl");
        // A right menu is added only when both menuTitle and menuUrl are present; the click opens
        // menuUrl only for this exact item object.
        if (!TextUtils.isEmpty(menuTitle) && !TextUtils.isEmpty(menuUrl)) {
            NavigatorRightMenu.NavigatorRightMenuItem item = new NavigatorRightMenu.NavigatorRightMenuItem();
            item.setText(menuTitle);
            titleBar.setRightMenu(new NavigatorRightMenu.NavigatorRightMenuItem[]{item}, (menuItem) -> {
                if (menuItem == item) {
                    HyBirdRouter.openUrl(this, menuUrl);
                }
            });
        }

        // statusbar
        if (this.viewMode == DEFAULT_VALUE || this.viewMode == 2) {
            String statusBarColor = uri.getQueryParameter("statusBarBackgroundColor");
            if (!TextUtils.isEmpty(statusBarColor)) {
                try {
                    int color = Integer.parseInt(statusBarColor);
                    titleBar.getStatusView().setBackgroundColor(color);
                } catch (NumberFormatException e) {
                    KLog.e("[dornetro]DorneTroUIActivity", e);
                }
            }

        }
        String statusBarStyle = uri.getQueryParameter("statusBarStyle");
        // "dark" clears the dark mode flag and "light" sets it; any other value leaves the status
        // bar unchanged.
        if ("dark".equals(statusBarStyle)) {
            StatusBarUtils.clearStatusBarDarkMode(this);
        } else if ("light".equals(statusBarStyle)) {
            StatusBarUtils.setStatusBarDarkMode(this);
        }
    }

}
