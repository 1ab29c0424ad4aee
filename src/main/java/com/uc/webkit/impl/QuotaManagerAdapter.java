/*
 * Implements WebStorage on top of an AwQuotaManagerBridge. Each operation first checks whether it
 * is running on the UI thread. On the UI thread it calls the bridge directly; otherwise it wraps
 * the same arguments in a task and passes that task to the factory provider's addTask. Android
 * ValueCallbacks given to a() and b() are converted through ResultConverter.toCallback before they
 * reach the bridge.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebStorage;

import org.chromium.android_webview.AwQuotaManagerBridge;
import org.chromium.base.ThreadUtils;

final class QuotaManagerAdapter extends WebStorage {
    private final WebViewChromiumFactoryProvider factoryProvider;
    final AwQuotaManagerBridge quotaManagerBridge;

    QuotaManagerAdapter(WebViewChromiumFactoryProvider factoryProvider, AwQuotaManagerBridge bridge) {
        this.factoryProvider = factoryProvider;
        this.quotaManagerBridge = bridge;
    }

    @Override
    public final void b(String origin, ValueCallback callback) {
        if (!ThreadUtils.runningOnUiThread()) {
            this.factoryProvider.addTask(new SetValueRunnable(this, origin, callback));
        } else {
            this.quotaManagerBridge.c(origin, ResultConverter.toCallback(callback));
        }
    }

    @Override
    public final void getOrigins(ValueCallback callback) {
        // The wrapper is built before the thread check, so the direct call and the queued task
        // both receive the same ValueMapCallback.
        ValueMapCallback originsCallback = new ValueMapCallback(callback);
        if (!ThreadUtils.runningOnUiThread()) {
            this.factoryProvider.addTask(new CallbackPoster(this, originsCallback));
        } else {
            this.quotaManagerBridge.getOrigins(originsCallback);
        }
    }

    @Override
    public final void deleteAllData() {
        if (!ThreadUtils.runningOnUiThread()) {
            this.factoryProvider.addTask(new QuotaClearRunnable(this));
        } else {
            this.quotaManagerBridge.deleteAllData();
        }
    }

    @Override
    public final void deleteOrigin(String origin) {
        if (!ThreadUtils.runningOnUiThread()) {
            this.factoryProvider.addTask(new StringDispatchTask(this, origin));
        } else {
            this.quotaManagerBridge.deleteOrigin(origin);
        }
    }

    @Override
    public final void a(String origin, ValueCallback callback) {
        if (!ThreadUtils.runningOnUiThread()) {
            this.factoryProvider.addTask(new JsResultTask(this, origin, callback));
        } else {
            this.quotaManagerBridge.a(origin, ResultConverter.toCallback(callback));
        }
    }
}
