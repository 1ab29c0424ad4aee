/*
 * Wraps one e8_2 instance, and for each operation checks isOffUiThread(). When that is true, the
 * work is wrapped in a task and passed to factoryProvider.runOnUiThread, and the returned object
 * is cast to the needed result type. Otherwise the work runs directly on awContents, or on u3_2 or
 * N. Two methods return early on Android O and later without doing this check.
 */
package com.uc.webkit.impl;

import android.os.Build;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.PasswordManagerLocator;
import com.uc.webview.J.N;

import org.chromium.android_webview.e8_2;
import org.chromium.android_webview.u3_2;
import org.chromium.base.ThreadUtils;

final class UiThreadWebViewDelegate extends PasswordManagerLocator {
    private final WebViewChromiumFactoryProvider factoryProvider;
    final e8_2 awContents;

    public UiThreadWebViewDelegate(WebViewChromiumFactoryProvider provider, e8_2 contents) {
        factoryProvider = provider;
        awContents = contents;
    }

    @Override
    public final void destroy() {
        // The DestroyTask receives this delegate, and any value returned by runOnUiThread is
        // ignored.
        if (isOffUiThread())
            factoryProvider.runOnUiThread(new DestroyTask(this));
        else {
            awContents.a();
            return;
        }
    }

    @Override
    public final boolean isPrivateBrowsingSupported() {
        // From Android O (API 26) on, false is returned without checking the thread or asking
        // u3_2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return false;
        if (isOffUiThread())
            return ((Boolean) factoryProvider.runOnUiThread(new PrivateBrowsingSupportTask())).booleanValue();
        return u3_2.a();
    }

    @Override
    public final boolean isRendererReady() {
        if (isOffUiThread())
            return ((Boolean) factoryProvider.runOnUiThread(new RendererReadyTask(this))).booleanValue();
        return awContents.b();
    }

    public final void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (isOffUiThread())
            factoryProvider.runOnUiThread(new HttpAuthSetTask(this, host, realm, username, password));
        else {
            awContents.a(host, realm, username, password);
            return;
        }
    }

    public final String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (isOffUiThread())
            return (String[]) factoryProvider.runOnUiThread(new HttpAuthGetTask(this, host, realm));
        return awContents.a(host, realm);
    }

    @Override
    public final void resumeTimers() {
        // From Android O on, this method does nothing, on any thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return;
        if (isOffUiThread())
            factoryProvider.runOnUiThread(new ResumeTimersTask());
        else
            try {
                N.MonDM6EC();
            } catch(UnsatisfiedLinkError uele) {
                N.MonDM6EC();
            }
    }

    @Override
    public final void evaluateJavaScriptUnsupported(ValueCallback callback) {
        // null is delivered at once on the calling thread, without any thread check; a null
        // callback throws NullPointerException.
        callback.onReceiveValue(null);
    }

    /**
     * True whenever ThreadUtils.f() returns false; every thread-dependent branch in this class
     * relies on this single test.
     */
    private static boolean isOffUiThread() {
        return !ThreadUtils.f();
    }
}
