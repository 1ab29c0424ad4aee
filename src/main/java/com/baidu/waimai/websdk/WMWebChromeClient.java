/*
 * Routes page console output to the bridge and reports every non-null message as handled. The
 * message WMAppReady triggers notifyBridgeReady, and any other message goes to the listener
 * through interceptConsole.
 */
package com.baidu.waimai.websdk;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * 用于处理WebView的Chrome功能
 *
 */
public class WMWebChromeClient extends WebChromeClient {
    public WMBridgeManager mBridgeManager;

    public WMWebChromeClient(WMBridgeManager bridgeManager) {
        super();
        mBridgeManager = bridgeManager;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Null messages fall back to the default handling and never reach the manager.
        if (consoleMessage == null || consoleMessage.message() == null) {
            return super.onConsoleMessage(consoleMessage);
        } else if (consoleMessage.message().equals("WMAppReady")) {
            mBridgeManager.notifyBridgeReady();
        } else {
            mBridgeManager.interceptConsole(consoleMessage);
        }
        return true;
    }
}
