/*
 * Passes the engine's visual-state completion, with its request id, to the app's
 * WebView.VisualStateCallback; a null callback makes onComplete throw NullPointerException.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.VisualStateCallbackBase;
import com.uc.webview.export.WebView;

final class VisualStateCallbackAdapter extends VisualStateCallbackBase
{
    final WebView.VisualStateCallback callback;

    VisualStateCallbackAdapter(WebView.VisualStateCallback call)
    {
        super();
        this.callback = call;
    }

    @Override
    public void onComplete(long request)
    {
        this.callback.onComplete(request);
    }
}
