/*
 * A WVUCWebView subclass that, at construction, applies default and security settings, installs a
 * download handler and cookie setup, and wires a PageChromeClient and a PageWebViewClient. Both
 * clients report page events to one forwarding listener that relays them to whatever loadListener
 * is current, so callers can set or swap it after construction. Progress, title, URL interception
 * and file-choose callbacks go straight to the matching client. Scroll changes go to
 * scrollListener, and activity results go to the image choose responder.
 */
package me.ele.shopcenter.web.zenlarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.SettingKeys;

import app.webview.WebViewSecurity;
import app.webview.WebViewSettings;

import app.webview4.FeatureSwitch;
import app.webview4.FileChooseHandler;
import app.webview4.PageChromeClient;
import app.webview4.PageWebViewClient;

import app.webview4.callback.ImageChooseResponder;
import app.webview4.callback.PageListener;
import app.webview4.callback.ProgressListener;
import app.webview4.callback.ScrollListener;
import app.webview4.callback.TitleListener;
import app.webview4.callback.UrlInterceptor;
import webview.JsWebView;

import storage.UserPreferences;

public class PTWVWebView extends WVUCWebView implements JsWebView {

    PageChromeClient chromeClient;
    PageWebViewClient webViewClient;
    /**
     * Created by a field initializer, which runs before the constructor body, so it exists when
     * setupWebView hands it to the chrome client.
     */
    ImageChooseResponder imageChooseResponder = new FileChooseHandler((Activity) context);

    // Listener for page load events.
    protected PageListener loadListener;

    // Listen to scroll change.
    protected ScrollListener scrollListener;

    public PTWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    /**
     * Order matters: chromeClient must exist before setImageChooseResponder, which does nothing
     * while it is null, and both clients are built before being installed on the view.
     */
    private void initClients() {
        // Apply default WebView settings
        WebViewSettings.applyDefaults(this, getSettings());
        // Apply Security settings.
        WebViewSecurity.applySecurity(this);

        initDownloadListener();
        initCookies();
        chromeClient = new PageChromeClient(getContext());

        webViewClient = new PageWebViewClient(getContext());
        setImageChooseResponder(imageChooseResponder);
        // Both clients report to the same forwarding listener, which is already set because field
        // initializers run before the constructor calls setupWebView.
        chromeClient.setPageListener(forwardingLoadListener);
        webViewClient.setPageListener(forwardingLoadListener);

        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);
    }

    @Override
    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.coreOnScrollChanged(l, t, oldl, oldt);
        // There is no scroll listener by default, so events are dropped until one is set.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Called from the constructor. Calling it again builds new clients, so progress, title,
     * interceptor and file-choose settings made on the old clients are lost, while loadListener
     * survives through the forwarding listener.
     */
    public void setupWebView() {
        initClients();

        // The network switch is static on WVUCWebView, so it affects every instance and not just
        // this one; when not logged in it is left unchanged.
        if (UserPreferences.getInstance().isLoggedIn()) {
            WVUCWebView.setUseTaobaoNetwork(false);
        }

        // GlobalSettings.set is static, so this setting is not scoped to this view.
        if (!FeatureSwitch.isEnabled()) {
            // 不开UC缓存
            GlobalSettings.set(SettingKeys.CachePageNumber, 0);
        }
    }

    protected void initCookies() {
        // The inner try lets a failure of setAcceptFileSchemeCookies be logged on its own after
        // the sync succeeded; a failure in createInstance or sync skips that call and is logged by
        // the outer catch, and neither error stops construction.
        try {
            CookieSyncManager.createInstance(getContext()).sync();
            try {
                CookieManager.setAcceptFileSchemeCookies(true);
            } catch (Throwable e) {
                Log.e("PTWVWebView", "setCookieManager", e);
            }
        } catch (Throwable e) {
            Log.e("PTWVWebView", "setCookieManager", e);
        }
    }

    // 用于图片选择
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass handles the result first, then the responder gets every result whatever
        // the request code, so it must ignore ones it did not start.
        super.onActivityResult(requestCode, resultCode, intent);
        imageChooseResponder.onActivityResult(requestCode, resultCode, intent);
    }

    // 设置选择图片的Callback接口
    public void setImageChooseResponder(ImageChooseResponder responder) {
        // These setters do nothing while the client is null; after construction both clients are
        // set.
        if (chromeClient != null) {
            chromeClient.setFileChooseHandler(responder);
        }
    }

    /**
     * Set a Callback for listening for page load progress.
     *
     * @param listener The callback that will run.
     */
    public void setOnProgressChangedListener(ProgressListener listener) {
        if (chromeClient != null) {
            chromeClient.setProgressListener(listener);
        }
    }

    /**
     * Set a callback for listening for page title changed.
     *
     * @param listener The callback that will run.
     */
    public void setOnReceiveTitleListener(TitleListener listener) {
        if (chromeClient != null) {
            chromeClient.setTitleListener(listener);
        }
    }

    /**
     * Set UrlInterceptor to handle the different schemes in the target url.
     *
     * @param urlInterceptor the implementation of scheme interceptor.
     */
    public void setShouldOverrideUrlInterceptor(UrlInterceptor urlInterceptor) {
        if (webViewClient != null) {
            webViewClient.setUrlInterceptor(urlInterceptor);
        }
    }

    /**
     * Add download support for webview.
     */
    protected void initDownloadListener() {
        // Uses the inherited mWebView, and hands each download to the system as a VIEW intent for
        // the URL; user agent, disposition, mime type and length are ignored.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Set the listener who listen to scroll change.
     */
    public void setScrollChangeListener(ScrollListener listener) {
        // Replaces any earlier listener, and null stops scroll callbacks.
        scrollListener = listener;
    }

    /**
     * Set the listener who listen to page status.
     */
    public void setWebViewLoadListener(PageListener loadListener) {
        // Takes effect at once for later page events, since the forwarding listener reads this
        // field on each callback; null silences them.
        this.loadListener = loadListener;
    }

    /**
     * Forwards all page callbacks to {@link #loadListener}.
     */
    protected PageListener forwardingLoadListener = new PageListener() {
        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            // Each callback checks for null, so events that arrive before a listener is set are
            // lost, not queued.
            if (loadListener != null) {
                loadListener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageStarted(String url) {
            if (loadListener != null) {
                loadListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(String url) {
            if (loadListener != null) {
                loadListener.onPageFinished(url);
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            if (loadListener != null) {
                loadListener.onProgressChanged(progress);
            }
        }
    };
}
