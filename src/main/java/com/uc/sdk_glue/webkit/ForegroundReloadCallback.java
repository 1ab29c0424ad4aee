/*
 * Waits for a Boolean value; when it is true and both the ReloadTracker and the ContainerView are
 * still reachable, it schedules a RenderProcessGoneReloader 300 ms later and unregisters. The
 * constructor registers through ApplicationStatus, and unregister also clears the tracker's
 * pendingCallback. Weak references let the tracker and view be collected; once either is gone, the
 * next value only unregisters.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContainerView;

import java.lang.ref.WeakReference;

import org.chromium.base.ApplicationStatus;

final class ForegroundReloadCallback implements ValueCallback
{
    private WeakReference holderRef;
    WeakReference webViewRef;

    ForegroundReloadCallback(ReloadTracker reloadTracker, ContainerView webview)
    {
        super();
        this.holderRef = new WeakReference(reloadTracker);
        this.webViewRef = new WeakReference(webview);
        this.register();
    }

    final void unregister() {
        ApplicationStatus.c(this);
        ReloadTracker tracker = (ReloadTracker)this.holderRef.get();
        if(tracker != null) {
            tracker.pendingCallback = null;
        }
    }

    @Override
    public final void onReceiveValue(Object object) {
        Boolean foreground = (Boolean)object;
        ContainerView webview = (ContainerView)this.webViewRef.get();
        if(this.holderRef.get() != null && webview != null) {
            if(foreground) {
                // Reload shortly after the app is back in the foreground
                Runnable reloader = new RenderProcessGoneReloader(this);
                // new Handler() binds to the looper of the thread delivering this value, so the
                // reload runs on that thread. A false value leaves the registration in place to
                // wait for the next one.
                new Handler().postDelayed(reloader, 300L);
                this.unregister();
            }
        }
        else {
            this.unregister();
        }
    }

    final void register()
    {
    	ApplicationStatus.a(this);
    }
}
