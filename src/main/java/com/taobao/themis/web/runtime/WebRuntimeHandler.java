/*
 * Declares the callbacks a web runtime supplies for each page: building its chrome client,
 * intercepting or overriding resource requests, rewriting URLs, and reacting when a WebView is
 * bound or the handler is destroyed.
 */
package com.taobao.themis.web.runtime;

import com.taobao.themis.kernel.page.ITMSPage;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import listener.BaseListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebRuntimeHandler extends BaseListener {
    @NotNull
    WebChromeClient createChromeClient(@NotNull ITMSPage iTMSPage);

    void onDestroy();

    /**
     * This may return null, as its annotation allows, whereas the chrome client and the rewritten
     * URL must be non-null.
     */
    @Nullable
    WebResourceResponse interceptRequest(@NotNull ITMSPage iTMSPage, @NotNull WebResourceRequest webResourceRequest);

    void onWebViewBound(@NotNull ITMSPage iTMSPage, @NotNull WebView webView);

    @NotNull
    String rewriteUrl(@NotNull String url);

    boolean shouldOverrideRequest(@NotNull ITMSPage iTMSPage, @NotNull WebResourceRequest webResourceRequest);
}
