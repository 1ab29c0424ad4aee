/*
 * Exposes the core cookie store through the ICookieManager interface as a lazily created single
 * instance. Every method looks up CoreCookieManager.getInstance() on each call and forwards its
 * arguments unchanged, so the adapter keeps no cookie state of its own. The two third-party cookie
 * methods are the only ones that inspect their input, and they act only when the WebView's core
 * view is a ContainerView.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.CoreCookieManager;
import com.uc.webview.export.WebView;
import com.uc.webview.internal.interfaces.ICookieManager;

public final class CookieManagerAdapter implements ICookieManager {
    private static CookieManagerAdapter instance;

    /**
     * The static synchronized modifier and the inner block both lock CookieManagerAdapter.class,
     * so the lock is reentrant. Only the first caller creates the instance, and every later call
     * returns that same object.
     */
    public static synchronized CookieManagerAdapter getInstance() {
        CookieManagerAdapter cookieManagerAdapter;
        synchronized (CookieManagerAdapter.class) {
            if (instance == null) {
                instance = new CookieManagerAdapter();
            }
            cookieManagerAdapter = instance;
        }
        return cookieManagerAdapter;
    }

    /**
     * Private, so getInstance is the only way to obtain an adapter.
     */
    private CookieManagerAdapter() {
    }

    @Override
    public final void flush() {
        CoreCookieManager.getInstance().flush();
    }

    @Override
    public final String getCookie(String url) {
        return CoreCookieManager.getInstance().getCookie(url);
    }

    @Override
    public final boolean hasCookies() {
        return CoreCookieManager.getInstance().hasCookies();
    }

    @Override
    public final void removeAllCookies(ValueCallback valueCallback) {
        CoreCookieManager.getInstance().removeAllCookies(valueCallback);
    }

    @Override
    public final void removeSessionCookies(ValueCallback valueCallback) {
        CoreCookieManager.getInstance().removeSessionCookies(valueCallback);
    }

    @Override
    public final void setAcceptCookie(boolean accept) {
        CoreCookieManager.getInstance().setAcceptCookie(accept);
    }

    @Override
    public final void setCookie(String url, String value) {
        CoreCookieManager.getInstance().setCookie(url, value);
    }

    @Override
    public final boolean acceptCookie() {
        return CoreCookieManager.getInstance().acceptCookie();
    }

    @Override // com.uc.webview.internal.interfaces.ICookieManager
    public final boolean acceptThirdPartyCookies(WebView webView) {
        // A core view that is null or of another type fails the instanceof test, so the method
        // answers false instead of failing on the cast.
        if (webView.getCoreView() instanceof ContainerView) {
            return CoreCookieManager.getInstance().acceptThirdPartyCookies((ContainerView) webView.getCoreView());
        }
        return false;
    }

    @Override
    public final boolean allowFileSchemeCookiesImpl() {
        // getInstance() runs before the static flag is read, and its return value is discarded.
        CoreCookieManager.getInstance();
        return CoreCookieManager.allowFileSchemeCookies();
    }

    @Override
    public final void setAcceptFileSchemeCookiesImpl(boolean accept) {
        // getInstance() runs before the static setter, and its return value is discarded.
        CoreCookieManager.getInstance();
        CoreCookieManager.setAcceptFileSchemeCookies(accept);
    }

    @Override
    public final void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        // When the core view is not a ContainerView, the setting is dropped without any signal to
        // the caller.
        if (webView.getCoreView() instanceof ContainerView) {
            CoreCookieManager.getInstance().setAcceptThirdPartyCookies((ContainerView) webView.getCoreView(), accept);
        }
    }

    @Override
    public final void setCookie(String url, String value, ValueCallback valueCallback) {
        CoreCookieManager.getInstance().setCookie(url, value, valueCallback);
    }

    @Override
    public final void getCookie(String url, ValueCallback valueCallback) {
        CoreCookieManager.getInstance().getCookie(url, valueCallback);
    }

    @Override
    public final void getCookiesCount(ValueCallback valueCallback) {
        CoreCookieManager.getInstance().getCookiesCount(valueCallback);
    }

    @Override
    public final void removeCookiesForDomains(String[] domains, ValueCallback valueCallback) {
        CoreCookieManager.getInstance().removeCookiesForDomains(domains, valueCallback);
    }
}
