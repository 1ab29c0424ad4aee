/*
 * Bridges network-request notifications from the h4_2 interface to a single INetworkDelegate.
 * setDelegate stores the delegate on the host read from NetworkDelegateHolder.instance and
 * registers that host for the given instance id with AwNetworkRequestInfoDelegate. Each of the
 * four a overloads returns at once when no delegate is set. Otherwise it looks up the web view
 * from the extraInfo entry uc-exwv-id through ExtensionManager.findWebView, forwards the event,
 * and logs any Throwable instead of rethrowing it.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.h4_2;
import org.chromium.base.TraceEvent;
import org.chromium.base.o0_2;

public final class NetworkDelegateHost implements h4_2 {
    /**
     * The delegate is stored before the host is registered, so it is in place for any notification
     * that follows.
     */
    public static void setDelegate(int instanceId, INetworkDelegate delegate) {
        NetworkDelegateHost host = NetworkDelegateHolder.instance;
        host.delegate = delegate;
        AwNetworkRequestInfoDelegate.setDelegate(instanceId, host);
    }

    // Lets the holder class create the shared instance.
    NetworkDelegateHost(int unused) {
        this();
    }

    private NetworkDelegateHost() {
    }

    public void a(long id, String url, String method, HashMap headers,
                  HashMap extraInfo) {
        // Without a delegate the notification is dropped before any trace event is opened.
        if (delegate == null) return;
        // Try-with-resources closes the trace event even when the delegate throws.
        try (TraceEvent ignored = TraceEvent.d("[NetScheduler] Java_NetworkDelegateHost.NotifyBeforeSendRequest", url)) {
            // A null extraInfo map raises a NullPointerException here, and the catch below logs it
            // like any other failure.
            delegate.onBeforeSendRequest(ExtensionManager.findWebView((String) extraInfo.get("uc-exwv-id")),
                    new RequestDataImpl(id, url, method, headers, extraInfo));
        } catch (Throwable e) {
            o0_2.d("sdk_glue.NetworkDelegate", "onBeforeSendRequest failed", e);
        }
    }

    /**
     * Response overload: the status code and both header arrays go unchanged into
     * ResponseDataImpl.
     */
    public void a(long id, String url, int statusCode, String[] headerNames,
                  String[] headerValues, HashMap extraInfo) {
        if (delegate == null) return;
        try (TraceEvent ignored = TraceEvent.d("[NetScheduler] Java_NetworkDelegateHost.NotifyResponseReceived", url)) {
            delegate.onResponseReceived(ExtensionManager.findWebView((String) extraInfo.get("uc-exwv-id")),
                    new ResponseDataImpl(id, url, statusCode, headerNames, headerValues, extraInfo));
        } catch (Throwable e) {
            o0_2.d("sdk_glue.NetworkDelegate", "onResponseReceived failed", e);
        }
    }

    public void a(String url, HashMap extraInfo) {
        if (delegate == null) return;
        try (TraceEvent ignored = TraceEvent.d("[NetScheduler] Java_NetworkDelegateHost.NotifyCompleted", url)) {
            delegate.onCompleted(ExtensionManager.findWebView((String) extraInfo.get("uc-exwv-id")), url,
                    extraInfo);
        } catch (Throwable e) {
            o0_2.d("sdk_glue.NetworkDelegate", "onCompleted failed", e);
        }
    }

    /**
     * Unlike the other three overloads, the error path opens no trace event.
     */
    public void a(String url, int error, HashMap extraInfo) {
        if (delegate == null) return;
        try {
            delegate.onError(ExtensionManager.findWebView((String) extraInfo.get("uc-exwv-id")),
                    url, error, extraInfo);
        } catch (Throwable e) {
            o0_2.d("sdk_glue.NetworkDelegate", "onError failed", e);
        }
    }

    /**
     * Declared volatile so a delegate set on one thread is seen by callbacks running on another.
     */
    private volatile INetworkDelegate delegate;
}
