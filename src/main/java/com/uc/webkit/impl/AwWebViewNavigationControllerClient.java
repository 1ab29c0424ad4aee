/*
 * Bridges native navigation calls to a Java navigation delegate. Each @CalledByNative query or
 * go-to method casts the delegate to WebViewNavigationController and forwards the call unchanged.
 * The constructor registers the client under a fresh id and keeps the returned handle in
 * nativePtr. attachContents passes that handle on, and destroy clears the delegate and hands the
 * handle to a native call exactly once, so the forwarders must not run after destroy.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;

import com.uc.webview.J.N;

import org.chromium.android_webview.AwContents;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.url.GURL;

public class AwWebViewNavigationControllerClient {

    /**
     * Shared by all instances; nextId pre-increments it, so from 0 the first id is 1 and the next
     * is 2.
     */
    private static long sIdCounter = 0;

    private NavigationControllerDelegate delegate = null;
    /**
     * Value returned by the registry. Once destroy has run it is 0, and both destroy and
     * attachContents skip their work.
     */
    private long nativePtr = 0;

    public AwWebViewNavigationControllerClient(NavigationControllerDelegate delegate) {
        // A null delegate throws a RuntimeException before anything is registered.
        checkArgument(delegate != null);
        this.delegate = delegate;
        this.nativePtr = NavigationClientRegistry.getInstance().register(this, nextId());
    }

    public final void destroy() {
        // The delegate is cleared first, so any forwarded native callback after this point throws
        // NullPointerException.
        delegate = null;
        long nativePtr = this.nativePtr;
        if (nativePtr != 0) {
            // Zeroed before the native call so a second destroy or a later attachContents does
            // nothing; the local copy keeps the old value for the call.
            this.nativePtr = 0;
            // retry once if the native method was not yet linked
            try {
                N.MDzOIDc2(nativePtr, this);
            } catch (UnsatisfiedLinkError e) {
                N.MDzOIDc2(nativePtr, this);
            }
        }
    }

    public final void attachContents(AwContents contents) {
        if (nativePtr != 0) {
            contents.Q().a(nativePtr);
        }
    }

    private static void checkArgument(boolean condition) {
        if (!condition) {
            throw new RuntimeException();
        }
    }

    public static long nextId() {
        return ++sIdCounter;
    }

    @CalledByNative
    private static NavigationEntry createNavigationEntry(int index, GURL url,
            GURL virtualUrl, GURL originalUrl, GURL referrerUrl, String title,
            Bitmap favicon, int transitionType, long timestamp,
            boolean isInitialEntry) {
        // Only url, originalUrl, title, favicon and isInitialEntry reach the NavigationEntry;
        // index, virtualUrl, referrerUrl, transitionType and timestamp are dropped.
        return new NavigationEntry(url, originalUrl, title, favicon,
                isInitialEntry);
    }

    @CalledByNative
    public boolean canGoBack() {
        // Each forwarder requires the delegate to be a WebViewNavigationController; any other
        // NavigationControllerDelegate throws ClassCastException here.
        return ((WebViewNavigationController) delegate).canGoBack();
    }

    @CalledByNative
    public boolean canGoBackOrForward(int steps) {
        // Native back-or-forward checks map to canGoToOffset with the same step count.
        return ((WebViewNavigationController) delegate).canGoToOffset(steps);
    }

    @CalledByNative
    public boolean canGoForward() {
        return ((WebViewNavigationController) delegate).canGoForward();
    }

    @CalledByNative
    public int getBackForwardListIndex() {
        return ((WebViewNavigationController) delegate).getCurrentIndex();
    }

    @CalledByNative
    public int getBackForwardListLength() {
        return ((WebViewNavigationController) delegate).getEntryCount();
    }

    /**
     * Native reads two index and count pairs: list index and length come from getCurrentIndex and
     * getEntryCount, active index and total from getNavigationIndex and getHistoryCount.
     */
    @CalledByNative
    public int getIndexOfActiveContents() {
        return ((WebViewNavigationController) delegate).getNavigationIndex();
    }

    @CalledByNative
    public int getTotalEntryCount() {
        return ((WebViewNavigationController) delegate).getHistoryCount();
    }

    @CalledByNative
    public void onGoBack() {
        ((WebViewNavigationController) delegate).goBack();
    }

    @CalledByNative
    public void onGoBackOrForward(int steps) {
        ((WebViewNavigationController) delegate).goBackOrForward(steps);
    }

    @CalledByNative
    public void onGoForward() {
        ((WebViewNavigationController) delegate).goForward();
    }

    /**
     * Native entry events arrive as index changes and new history items on the delegate.
     */
    @CalledByNative
    public void onInternalEntryIndexChanged(NavigationEntry entry) {
        ((WebViewNavigationController) delegate).onIndexChanged(entry);
    }

    @CalledByNative
    public void onNewInternalEntryCreated(NavigationEntry entry) {
        ((WebViewNavigationController) delegate).onNewHistoryItem(entry);
    }

}
