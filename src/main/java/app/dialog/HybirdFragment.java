/*
 * Hosts a web page in a fragment: it creates or reuses a web view, configures its settings,
 * cookies and clients, and then loads the fragment URL. Page events from the web view client and
 * the chrome client go to the base fragment, to the hosting activity when it implements
 * HybirdHost, and to the JS bridge injector. Image requests are answered from the shared
 * ResourceLoader cache when possible. Cache misses are collected in missedUrls and prefetched when
 * the fragment is destroyed. The main HTML request can be served from a DomManager entry instead
 * of the network.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.g0_2;
import android.taobao.windvane.extra.uc.h0_2;
import android.taobao.windvane.util.m_2;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.OnlineConfig;

import com.uc.webview.export.CookieManager;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import app.launch.DebugFlag;

import app.cache.CachedResource;
import app.dom.DomCacheEntry;
import app.dom.DomManager;
import app.config4.AppInfo2;
import app.jsbridge.UtJsInterface;
import app.loader.ResourceLoader;
import app.ua.UserAgentSuffix;
import app.util.HybridLog;
import app.util.LinkUri;
import app.hybird.router.HyBirdGlobalConfig;
import app.hybrid.tracking.HybridTracker;
import app.util10.UtTrackerBuilder;
import app.webpool.WebViewPool;
import app.widget.ErrorView;
import app.widget.WebDownloadListener;
import app.widget.WebLongClickListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import me.ele.hb.hybird.helper.JsBridgeInjector;
import me.ele.hb.hybird.ui.HBTitleBar;

public class HybirdFragment extends WebFragment {

    private static final String TAG = app.dialog.HybirdFragment.class.getSimpleName();
    /**
     * Set in createWebView and destroyed and cleared in onDestroy, so every lifecycle method
     * null-checks it before use.
     */
    private WVUCWebView webView;
    /**
     * One injector is shared by the web view client, the chrome client and injectBridge, so every
     * bridge injection goes through the same instance.
     */
    private final JsBridgeInjector scriptHelper = new JsBridgeInjector();

    /**
     * Set once by reportWebUrl so the notify event is sent at most once per fragment, although
     * onPageFinished fires for every page load. It is volatile so a write on one thread is seen by
     * others.
     */
    private volatile boolean notified = false;
    /**
     * Used as a set of image URLs that missed the cache in shouldInterceptRequest. The concurrent
     * map lets that callback add entries while onDestroy later reads them, and a repeated URL is
     * stored only once.
     */
    private final Map<String, Boolean> missedUrls = new ConcurrentHashMap<>();

    /**
     * createWebView reads useSystemWebView back from these arguments, and the flag only takes
     * effect when online config also allows it.
     */
    public static app.dialog.HybirdFragment newInstance(String url, boolean useSystemWebView) {
        app.dialog.HybirdFragment fragment = new app.dialog.HybirdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putBoolean("useSystemWebView", useSystemWebView);
        fragment.setArguments(bundle);
        return fragment;
    }

    //计算bitmap占用的内存大小
    private long estimateBitmapSize(byte[] bytes) {
        // Decodes only the image header to get its dimensions, then assumes 2 bytes per pixel: a
        // 100 by 50 image gives 100 * 50 * 2 = 10000. The long cast before multiplying keeps large
        // dimensions from overflowing int. Null or empty input, or any exception, yields 0.
        try {
            if (bytes != null && bytes.length > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                return (long) options.outWidth * options.outHeight * 2;
            }
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        }
        return 0;
    }

    private void reportWebUrl() {
        // The flag is set before the URL is checked, so a page without a notify id is also never
        // checked again.
        if (notified) {
            return;
        }
        notified = true;
        String url = getUrl();
        LinkUri uri = LinkUri.parseOrNull(url);
        if (uri == null) {
            return;
        }
        // Only URLs with a non-empty __notifyId__ query parameter produce the event. For example,
        // __notifyId__=42 sends messageid 42 together with the full URL.
        final String messageId = uri.getQueryParam("__notifyId__");
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        new UtTrackerBuilder().setPageName("HybirdContainer").setEventId("remweburl").putStringArg("messageid", messageId).putStringArg("url", url).commit();
    }

    private void syncCookies(WebView webView) {
        // Cookies are synced only when the online switch is on and enough uptime has passed since
        // launch. With launchUptime 1000 ms, a current time of 6000 ms and a minimum of 3000 ms,
        // the duration is 5000 and the sync runs; a duration equal to the minimum skips it.
        if (OnlineConfig.isSetCookiesWhenOpenWeb()) {
            long duration = SystemClock.uptimeMillis() - DebugFlag.launchUptime;
            if (duration > OnlineConfig.getSetCookiesMinDurationSinceLaunch()) {
                HyBirdGlobalConfig.getGlobalConfig().getCookieSyncer().sync(getUrl(), CookieManager.getInstance(webView));
            }
        }
    }

    /**
     * Copies the whole stream in 4096-byte chunks until read returns -1, and a null stream gives
     * an empty array. The input stream is left open, and read errors propagate to the caller.
     */
    public byte[] readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return new byte[0];
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) > -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.flush();
        try {
            outStream.close();
        } catch (IOException ignored) {

        }
        return outStream.toByteArray();
    }

    @Override
    void initData() {
        // Activities that do not implement HybirdHost get no init callback.
        if (getActivity() instanceof HybirdHost) {
            ((HybirdHost) getActivity()).onWebFragmentInit();
        }
    }

    @Override
    public boolean canHandleBack() {
        // Only reports whether back navigation is possible and does not move history;
        // isWebViewReady performs the actual goBack.
        if (getWebView() != null) {
            return getWebView().canGoBack();
        }
        return false;
    }

    @NonNull
    @Override
    protected WebView createWebView() {
        Bundle argument = getArguments();
        // Missing arguments count as false.
        boolean useSystemWebView = argument != null && argument.getBoolean("useSystemWebView", false);
        // The system web view is used only when both the argument and the online switch allow it.
        if (useSystemWebView && OnlineConfig.isUseSystemWebViewByContainerParamEnabled()) {
            // The global flag is switched on just around this construction and off right after, so
            // later WVUCWebView instances, including pooled ones, keep the default core.
            WVUCWebView.setUseSystemWebView(true);
            webView = new HybirdWebView(getContext());
            WVUCWebView.setUseSystemWebView(false);
        } else {
            // Otherwise a pooled view is reused, and a new HybirdWebView is created when the pool
            // returns null.
            webView = WebViewPool.acquire(getContext());
            if (webView == null) {
                webView = new HybirdWebView(getContext());
            }
        }
        // Cookies for the fragment URL are synced whether the view is new or taken from the pool.
        syncCookies(webView);
        return webView;
    }

    @Override
    public boolean isWebViewReady() {
        // Navigates back one step when history allows and returns true; with no history it returns
        // false and leaves the view alone.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only WVUCWebView views receive the forwarded result.
        if (getWebView() instanceof WVUCWebView) {
            ((WVUCWebView) getWebView()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        // Cache misses recorded during this fragment's life become one prefetch under the Hybird
        // key, with a filter that returns false for every response.
        if (!missedUrls.isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : missedUrls.entrySet()) {
                urls.add(entry.getKey());
            }
            ResourceLoader.getInstance().prefetch("Hybird", urls).setFilter(response -> false).start();
        }

        try {
            // The view is removed from its parent before destroy, and the field is cleared so
            // getWebView returns null afterwards.
            if (webView != null) {
                webView.removeAllViews();
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            HybridLog.logError(TAG, "onDestroy:" + e.getMessage());
        }

        // super.onDestroy sits in its own try, so a failure while tearing down the view cannot
        // keep it from running; its own failure is logged, not thrown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            HybridLog.logError(TAG, "onDestroy: " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the base fragment, and then the page disappear event is
        // tracked with the current URL; onResume keeps the same order for appear.
        if (getWebView() != null) {
            getWebView().onPause();
        }
        super.onPause();
        HybridTracker.trackPageDisappear(getUrl());
    }

    @Override
    public void onResume() {
        if (getWebView() != null) {
            getWebView().onResume();
        }
        super.onResume();
        HybridTracker.trackPageAppear(getUrl());
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void bindWebView(@NonNull final WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        // Caching is turned off only when the global cache switch is disabled; otherwise the
        // default cache mode stays.
        if (!HyBirdGlobalConfig.isCacheEnabled()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);

        // File URLs may not read other files or cross-origin content, and HTTPS pages never load
        // HTTP subresources.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        View titleBarView = getTitleBarView();
        // Zoom is enabled only when the title bar is an HBTitleBar that reports zoom as enabled.
        if (titleBarView instanceof HBTitleBar && ((HBTitleBar) titleBarView).isZoomEnabled()) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
        }

        // The user agent is the current string passed through getUserAgent, followed by a space
        // and UserAgentSuffix.
        settings.setUserAgentString(getUserAgent(settings.getUserAgentString()) + " " + UserAgentSuffix.get());
        // Exposes UtJsInterface to page script under the name UT4Aplus.
        view.addJavascriptInterface(new UtJsInterface(view), "UT4Aplus");
        /*
         * 接受第三方 cookie
         * */
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        View coreView = view.getCoreView();
        /*
         * 内核为系统 WebView 时同样接受第三方 cookie
         * */
        if (coreView instanceof android.webkit.WebView) {
            // A system core has its own cookie manager, so it needs the same third-party setting
            // separately.
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies((android.webkit.WebView) coreView, true);
        }
        // The custom error view is installed only on WVUCWebView instances and only when the
        // online switch asks for it.
        if (OnlineConfig.isShowErrorView() && view instanceof WVUCWebView) {
            WVUCWebView ucWebview = (WVUCWebView) view;
            ucWebview.getWvUIModel().g(new ErrorView(getContext(), view));
        }
        // View.OnScrollChangeListener exists from API 23 on, so older devices get no scroll
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() instanceof HybirdHost) {
                View.OnScrollChangeListener onScrollChangeListener = ((HybirdHost) getActivity()).getOnScrollChangeListener();
                if (onScrollChangeListener != null) {
                    view.setOnScrollChangeListener(onScrollChangeListener);
                }
            }
        }
        view.setWebViewClient(new h0_2(getContext()) {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // History updates reach a HybirdHost activity after the base client has handled
                // them.
                if (HybirdFragment.this.getActivity() instanceof HybirdHost) {
                    ((HybirdHost) HybirdFragment.this.getActivity()).onUpdateVisitedHistory(view, url, isReload);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                HybridLog.logDebug(TAG, "onPageFinished: " + url);
                // The bridge is injected before the base client and the fragment handle the
                // finish. reportWebUrl runs last on every finished page but sends at most once.
                scriptHelper.injectBridge(view);
                super.onPageFinished(view, url);
                HybirdFragment.this.onPageFinished(view, url);
                reportWebUrl();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                HybridLog.logDebug(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                HybirdFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                HybridLog.logDebug(TAG, "onReceivedError: " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                HybirdFragment.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (AppInfo2.isDebug()) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // The base client is asked first; its result is also what gets returned on a cache
                // miss below.
                WebResourceResponse superResult = super.shouldInterceptRequest(view, request);
                String url = request.getUrl().toString();

                if (superResult != null) {//别人处理过了，就不管了
                    return superResult;
                }
                if (!HyBirdGlobalConfig.isEnabled()) {//loader被停用了，就不处理了
                    return null;
                }
                //当前仅处理图片请求
                if (!m_2.j(url)) {
                    return null;
                }
                if (!OnlineConfig.isImageResourceDelegateEnabled()) {
                    return null;
                }
                // Any non-negative result from m_2.f leaves the request to default loading, as do
                // the earlier checks on m_2.j and the delegate switch.
                int id = m_2.f(url);
                if (id >= 0) {
                    return null;
                }
                //页面 url 的黑名单前缀，从动态配置获取
                List<String> blackList = OnlineConfig.getImageResourceDownloadBlackList();
                // The first blacklist prefix that the page URL starts with ends the loop; an empty
                // blacklist lets every page through.
                String webUrl = view.getUrl();
                boolean isBlack = false;
                for (final String prefix : blackList) {
                    if (webUrl.startsWith(prefix)) {
                        isBlack = true;
                        break;
                    }
                }
                //若命中黑名单url，走native的响应
                if (isBlack) {
                    return null;
                }

                final long start = SystemClock.uptimeMillis();
                // The lookup in the Hybird cache is timed from start; a null result means a miss.
                CachedResource responseInfo = ResourceLoader.getInstance().getCache("Hybird", url, 0, false);
                byte[] data = null;
                InputStream stream = null;
                if (responseInfo != null) {
                    //类型 3 时数据以流的形式给出
                    if (responseInfo.type == 3) {
                        // Stream-typed entries are read fully into memory so their decoded size
                        // can be estimated. If reading fails, the original stream is handed to the
                        // WebView instead and memorySize stays 0.
                        try {
                            data = readStream(responseInfo.stream);
                        } catch (Exception e) {
                            HybridLog.logThrowable(TAG, e);
                            stream = responseInfo.stream;
                        }
                    } else {
                        // Other types already carry their bytes in data.
                        data = responseInfo.data;
                    }

                    long size = responseInfo.size;
                    long time = System.currentTimeMillis();
                    // With null data the memory estimate is 0, and stream keeps whatever was set
                    // above.
                    long memorySize = estimateBitmapSize(data);
                    if (data != null) {
                        stream = new ByteArrayInputStream(data);
                    }
                    HybridTracker.trackImageCache(url, webUrl, true, size, memorySize, SystemClock.uptimeMillis() - start);
                    StringBuilder sb = new StringBuilder();
                    sb.append("image resource delegate cache hit! ");
                    sb.append(" size:").append(size);
                    sb.append(" memorySize:").append(memorySize);
                    sb.append(" time:").append(System.currentTimeMillis() - time);
                    sb.append(" url:").append(url);
                    HybridLog.logInfo(TAG, sb.toString());
                    String mimeType = m_2.d(url);
                    // The MIME type comes from m_2.d for the URL, and the charset is fixed to
                    // utf-8 even for image bytes.
                    WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "utf-8", stream);
                    // Any origin may read the response, and no-cache makes the page revalidate
                    // before reusing its own copy.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Cache-Control", "no-cache");
                    webResourceResponse.setResponseHeaders(headers);
                    return webResourceResponse;
                } else {//记录请求数据
                    // The URL is kept for the prefetch in onDestroy. The request itself goes to
                    // default loading, because superResult is null on this path.
                    missedUrls.put(url, true);
                    HybridTracker.trackImageCache(url, webUrl, false, 0, 0, 0);
                    HybridLog.logInfo(TAG, "image resource delegate cache miss! url: " + url);
                }
                return superResult;
            }

            /*
             * 这个方法是用来拦截url跳转的，每次页面发生跳转的时候都会走
             * */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HybridLog.logDebug(TAG, "shouldOverrideUrlLoading: " + url);
                // App URL schemes are tried first, then a silent jump; true from either stops the
                // WebView from loading the URL.
                boolean result = handleUrlScheme(url);
                if (!result) {
                    /*
                     * jump silently
                     */
                    result = me.ele.hb.hybird.helper.UrlJumpHelper.openSilently(HybirdFragment.this.getContext(), view.getUrl(), url);
                }
                // Only URLs that nothing handled, that pass m_2.i and that UrlInterceptHelper does
                // not accept as safe are tracked. The load still proceeds, because result stays
                // false.
                if (!result && m_2.i(url) && !me.ele.hb.hybird.helper.UrlInterceptHelper.isSafeUrl(url)) {
                    HybridTracker.trackUrlOverride(url, view.getUrl());
                }
                return result;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only a request for exactly the fragment URL is considered; every other request
                // goes to the base client.
                if (TextUtils.equals(HybirdFragment.this.getUrl(), url)) {//主页面的请求
                    boolean enableHeader = true;
                    String whiteUrlPattern = OnlineConfig.getHtmlRequestExtraHeadersWhiteList();
                    try {
                        // matches needs the whole URL to fit the pattern, and here a match
                        // disables the DOM cache. An invalid pattern is logged and leaves the
                        // cache enabled.
                        enableHeader = !Pattern.compile(whiteUrlPattern).matcher(url).matches();
                    } catch (Exception e) {
                        HybridLog.logThrowable(TAG, e);
                    }
                    if (enableHeader) {
                        // A cached DOM entry supplies the MIME type, encoding, body and headers;
                        // with no entry the request falls through to the base client.
                        DomCacheEntry entry = DomManager.getInstance().getDom(url);
                        if (entry != null) {
                            WebResourceResponse result = new WebResourceResponse(
                                    entry.getMimeType(),
                                    entry.getEncoding(),
                                    new ByteArrayInputStream(entry.getContent())
                            );
                            result.setResponseHeaders(entry.getHeaders());
                            return result;
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        view.setWebChromeClient(new g0_2() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each received title is passed to onLoadResource and triggers another bridge
                // injection and loader script injection.
                HybirdFragment.this.onLoadResource(view, title);
                HybirdFragment.this.injectBridge(view);
                me.ele.hb.hybird.helper.JsInjector.injectLoaderScript(webView);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return HybirdFragment.this.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // The legacy single-file chooser accepts any type, with an empty capture value.
                HybirdFragment.this.openFileChooser(valueCallback, "*/*", "");
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                Activity activity = HybirdFragment.this.getActivity();
                // Without a live activity no dialog can be shown, so the request is denied at
                // once.
                if (activity == null || activity.isFinishing()) {
                    callback.invoke(origin, false, false);
                    return;
                }
                // Every outcome answers the callback with retain set to false, so the choice is
                // not remembered; cancelling counts as a denial.
                new AlertDialog.Builder(activity)
                        .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 10 is raised to 10 so the bar visibly starts. A value of 100
                // hides the bar and injects the bridge again, and any other value shows it.
                if (newProgress <= 10) {
                    newProgress = 10;
                }
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    HybirdFragment.this.injectBridge(view);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onHideCustomView() {
                // On hide the fragment leaves fullscreen before the base client runs; on show the
                // base client runs first.
                exitCustomView();
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }
        });

        view.setOnLongClickListener(new WebLongClickListener(view));
        view.setDownloadListener(new WebDownloadListener(view.getContext()));

        // The page is loaded only when UrlInterceptHelper.checkUrl accepts the fragment URL;
        // otherwise the view stays empty.
        if (me.ele.hb.hybird.helper.UrlInterceptHelper.checkUrl(requireActivity(), getUrl())) {
            if (view instanceof WVUCWebView) {
                // WVUCWebView instances get early script preloading before the load starts.
                me.ele.hb.hybird.helper.JsInjector.preloadEarly((WVUCWebView) view);
            }
            String url = getUrl();
            boolean enableHeader = false;
            // Extra headers need the online switch, a non-null URL and a full match of the
            // whitelist pattern. An invalid pattern is logged and leaves them off.
            if (OnlineConfig.isHtmlRequestExtraHeadersEnabled() && url != null) {
                String whiteUrlPattern = OnlineConfig.getHtmlRequestExtraHeadersWhiteList();
                try {
                    enableHeader = Pattern.compile(whiteUrlPattern).matcher(url).matches();
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                }
            }
            if (enableHeader) {
                // The headers come from the global header provider.
                view.loadUrl(url, HyBirdGlobalConfig.getGlobalConfig().getHeaderProvider().getHeaders());
            } else {
                view.loadUrl(url);
            }
        }
    }

    /**
     * Delegates to the shared scriptHelper, so chrome client callbacks use the same injector as
     * onPageFinished.
     */
    private void injectBridge(WebView view) {
        scriptHelper.injectBridge(view);
    }

    @Nullable
    @Override
    public WebView getWebView() {
        // Null before createWebView and after onDestroy.
        return webView;
    }
}
