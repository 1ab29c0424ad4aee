/*
 * Test page that loads one URL in a WebView and serves matching requests from the offline package
 * cache. onCreate configures the WebView and loads the "data" extra that DebugActivity passes.
 * Each shouldInterceptRequest overload sends the request to loadCachedResponse, which asks
 * WebPackageManager.fetch for a cached item and wraps its stream in a 200 response, or returns
 * null so the WebView loads from the network. onPageStarted and onPageFinished record timestamps
 * into shared fields, and the finish callback toasts the load time.
 */
package me.ele.libspeedboat.debug;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.net.HttpURLConnection;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.libspeedboat.SpeedboatMonitor;
import me.ele.libspeedboat.WebPackageManager;

import entity.FetchResult;

/**
 * 离线包调试 webview 界面
 */
public class DebugWebActivity extends AppCompatActivity {
    /**
     * Instrumentation hook, with the same dispatch pattern in each method here and in the
     * anonymous clients below.
     */
    private static transient ISurgeon $surgeonFlag;

    private WebView webView;
    private String url;
    /**
     * Set in onPageStarted and read in onPageFinished; each new page start overwrites it, so the
     * reported time is measured from the latest start.
     */
    private long pageStartTime;

    private long pageFinishTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_speedboat_debug_web);

        webView = findViewById(ViewIds.wv_content);
        configureWebView(webView);


        // 获取传入的url
        Intent intent = getIntent();
        // Without an intent or extra, url stays null and only the toast below is shown; nothing is
        // loaded.
        if (intent != null) {
            url = intent.getStringExtra("data");
        }

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getApplicationContext(), "请传入正确的url", Toast.LENGTH_SHORT).show();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns a WebResourceResponse built from the cache for this URL and method, or null to let
     * the WebView perform the request itself; method may be null when the caller has none.
     */
    public WebResourceResponse loadCachedResponse(final String url, String method) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (WebResourceResponse) surgeon.surgeon$dispatch("5", new Object[]{this, url, method});
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The method is passed through unchanged, including null from the legacy callback.
        FetchResult item = WebPackageManager.getInstance().fetch(url, method);
        // A hit needs both a result and a stream; a result without a stream counts as a miss.
        if (item != null && item.getInputStream() != null) {
            String mime = item.getMimeType();
            // Only HTML hits are announced, so cached scripts, styles and images stay silent; the
            // post is needed because shouldInterceptRequest runs off the UI thread.
            if ("text/html".equals(mime)) {
                // Toast 需在主线程显示
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "命中缓存, url: " + url, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            // Every hit is reported as 200 OK with UTF-8 encoding and no headers, whatever the
            // MIME type; the WebView reads the body from the item's stream.
            return new WebResourceResponse(mime, "UTF-8",
                    HttpURLConnection.HTTP_OK, "OK", null, item.getInputStream());
        }
        return null;
    }

    @TargetApi(19)
    protected void configureWebView(WebView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view});
            return;
        }
        // A null view is ignored and nothing is configured.
        if (view == null) {
            return;
        }

        WebSettings settings = view.getSettings();

        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // Pages may run scripts, use DOM storage and databases, and open windows without a user
        // gesture.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); // 支持放大缩小
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);  // 可以获取地理位置
        settings.setAllowFileAccess(true);  // 可以访问文件系统
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Third-party cookies are accepted for this WebView only, through the global
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);

        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 移除系统 JavascriptInterface
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibility");
        view.removeJavascriptInterface("accessibilityTraversal");

        // for debug
        if (SpeedboatMonitor.logEnabled) {
            // This static setting turns on remote debugging for every WebView in the process, not
            // only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebChromeClient chromeClient = createChromeClient();
        // The factories return null only when the hook returns null, in which case the default
        // client stays in place.
        if (chromeClient != null) {
            view.setWebChromeClient(chromeClient);
        }

        WebViewClient client = createWebViewClient();
        if (client != null) {
            view.setWebViewClient(client);
        }
    }

    private WebChromeClient createChromeClient() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (WebChromeClient) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Only forwards progress to the default implementation, adding no behaviour.
        return new WebChromeClient() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view, newProgress});
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    private WebViewClient createWebViewClient() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (WebViewClient) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return new WebViewClient() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view, url, favicon});
                    return;
                }
                // The start time is recorded before the default handling runs.
                pageStartTime = System.currentTimeMillis();
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, view, url});
                    return;
                }
                super.onPageFinished(view, url);
                pageFinishTime = System.currentTimeMillis();
                // The difference is in milliseconds; multiplying by 1.0d forces double division,
                // e.g. a start of 1000 and a finish of 3500 give 2500 * 1.0 / 1000 = 2.5, shown as
                // 2.5 seconds, where integer division would give 2.
                Toast.makeText(getApplicationContext(), "加载结束, 耗时: " + (pageFinishTime - pageStartTime) * 1.0d / 1000 + "秒", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, view, request});
                }
                // Returning the default result lets the WebView follow each link itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, view, request, error});
                    return;
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, view, handler, error});
                    return;
                }
                // The default handling cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }

            // On API 21 and up this overload carries the HTTP method, which goes to the cache
            // lookup together with the URL.
            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "7")) {
                    return (WebResourceResponse) surgeon.surgeon$dispatch("7", new Object[]{this, view, request});
                }
                return loadCachedResponse(request.getUrl().toString(), request.getMethod());
            }

            // The older String overload has no method, so null is passed for it.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    return (WebResourceResponse) surgeon.surgeon$dispatch("6", new Object[]{this, view, url});
                }
                return loadCachedResponse(url, null);
            }
        };
    }
}
