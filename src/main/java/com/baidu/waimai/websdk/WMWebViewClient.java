/*
 * Connects page navigation to the bridge. After every page finishes loading, the bridge script is
 * injected, and URLs that begin with the bridge scheme are captured as messages instead of being
 * loaded.
 */
package com.baidu.waimai.websdk;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用于处理WebView的Client功能
 *
 */
public class WMWebViewClient extends WebViewClient
{
    public WMBridgeManager mBridgeManager;

    public WMWebViewClient(WMBridgeManager bridgeManager)
    {
        super();
        mBridgeManager = bridgeManager;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // Runs for every finished load, so the script is injected again for each page.
        mBridgeManager.injectJS();
    }

    //拦截overrideUrl
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            // Returning true cancels the navigation, so bridge messages are never loaded; other
            // URLs return false and the WebView loads them. An empty URL also returns true and is
            // dropped.
            if (url.startsWith(mBridgeManager.getBridgeSettings().getBridgeScheme()))
            {
                mBridgeManager.interceptUrl(url);
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
    }
}
