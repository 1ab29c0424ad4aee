/*
 * Relays find-on-page results from the engine to the app's WebView.FindListener, logging an error
 * instead of throwing when no listener was supplied.
 */
package com.uc.sdk_glue.webkit;

import android.util.Log;

import com.uc.aosp.android.webkit.FindResultCallback;
import com.uc.webview.export.WebView;

final class FindListenerAdapter implements FindResultCallback
{
    private WebView.FindListener listener;

    FindListenerAdapter(WebView.FindListener l)
    {
        this.listener = l;
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting)
    {
        // The listener is fixed at construction, so if it is null every result for this adapter is
        // logged and lost.
        if (this.listener == null) {
            Log.e("WebViewAdapter", "onFindResultReceived, mListener is null! You must setFindListener before find-on-page.");
        } else {
            this.listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
        }
    }
}
