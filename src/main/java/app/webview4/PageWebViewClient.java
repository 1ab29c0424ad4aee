/*
 * Web view client that lets an outside UrlInterceptor, then the parent class, claim each
 * navigation first. It loads http and https pages in the view and hands any other scheme to the
 * system as an ACTION_VIEW intent. Page start, finish and error events reach an optional
 * PageListener after the parent has handled them. SSL errors and resource requests are left to the
 * parent alone.
 */
package app.webview4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.h0_2;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import app.webview4.callback.PageListener;
import app.webview4.callback.UrlInterceptor;

/**
 * WebViewClient，负责页面加载回调与非 http 链接的外部跳转
 */
public class PageWebViewClient extends h0_2 {
    /**
     * Checked first in every method: when InstrumentAPI.support accepts the method's key,
     * surgeon$dispatch handles the call and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    protected PageListener pageListener;
    /**
     * Optional; when set, it sees every URL before the parent and stops the load by returning
     * true.
     */
    protected UrlInterceptor urlInterceptor;

    public PageWebViewClient(Context context) {
        super(context);
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "2")) {
            changeQuickRedirect.surgeon$dispatch("2", new Object[]{this, urlInterceptor2});
            return;
        }
        this.urlInterceptor = urlInterceptor2;
    }

    public void setPageListener(PageListener pageListener2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "1")) {
            changeQuickRedirect.surgeon$dispatch("1", new Object[]{this, pageListener2});
            return;
        }
        this.pageListener = pageListener2;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "8")) {
            return (WebResourceResponse) changeQuickRedirect.surgeon$dispatch("8", new Object[]{this, webView, webResourceRequest});
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Returning true keeps the WebView from loading url, and false lets it load. The order is
     * fixed: the interceptor, then the parent, then the scheme test.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "3")) {
            return ((Boolean) changeQuickRedirect.surgeon$dispatch("3", new Object[]{this, view, url})).booleanValue();
        }
        UrlInterceptor urlInterceptor2 = this.urlInterceptor;
        if (urlInterceptor2 != null && urlInterceptor2.intercept(url)) {
            return true;
        }
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        // Any url beginning with "http" stays in the WebView.
        if (url.startsWith("http") || url.startsWith("https")) {
            return false;
        }
        // Example: a "tel:" link is handed to whichever app handles that scheme. If starting that
        // Activity throws, the error is logged and true is still returned, so the WebView never
        // tries to load a non-web scheme.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            mContext.get().startActivity(intent);
            return true;
        } catch (Throwable t) {
            Log.e("PTWVWebViewClient", "shouldOverrideUrlLoading", t);
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "4")) {
            changeQuickRedirect.surgeon$dispatch("4", new Object[]{this, view, url, favicon});
            return;
        }
        // The parent runs first and the listener second, the same order used for the finish and
        // error callbacks.
        super.onPageStarted(view, url, favicon);
        PageListener pageListener2 = this.pageListener;
        if (pageListener2 != null) {
            pageListener2.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "5")) {
            changeQuickRedirect.surgeon$dispatch("5", new Object[]{this, view, url});
            return;
        }
        super.onPageFinished(view, url);
        PageListener pageListener2 = this.pageListener;
        if (pageListener2 != null) {
            pageListener2.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "6")) {
            changeQuickRedirect.surgeon$dispatch("6", new Object[]{this, view, Integer.valueOf(errorCode), description, failingUrl});
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        PageListener pageListener2 = this.pageListener;
        if (pageListener2 != null) {
            pageListener2.onReceivedError(errorCode, description, failingUrl);
        }
    }

    /**
     * Only the parent decides whether to proceed or cancel, and the page listener is not told.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "7")) {
            changeQuickRedirect.surgeon$dispatch("7", new Object[]{this, view, handler, sslError});
        } else {
            super.onReceivedSslError(view, handler, sslError);
        }
    }
}
