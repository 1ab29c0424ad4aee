/*
 * Handler bound to the given Looper: message code 1 asks the WebViewRegistry singleton to show its
 * best WebView with true, and any other code is ignored.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.sdk_glue.extension.WebViewRegistry;

final class ExtensionMessageHandler extends Handler
{
    ExtensionMessageHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 1 :
            WebViewRegistry.getInstance().showBestWebView(true);
            break;
        }
    }
}
