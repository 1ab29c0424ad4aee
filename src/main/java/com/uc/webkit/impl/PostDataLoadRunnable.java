/*
 * Runnable that loads a URL with a POST body for the host. It first offers the URL and data to
 * WebViewChromium.tryPostUrl. If that returns false and awContents.c(1) is also false, it builds
 * HTTP POST load parameters, adds a form-urlencoded Content-Type header, and loads them through
 * awContents.a.
 */
package com.uc.webkit.impl;

import java.util.HashMap;

import org.chromium.android_webview.AwContents;
import org.chromium.content_public.browser.LoadUrlParams;

final class PostDataLoadRunnable implements Runnable {
    final WebViewChromium host;
    final byte[] postData;
    final String url;

    PostDataLoadRunnable(WebViewChromium host, String url, byte[] postData) {
        this.host = host;
        this.url = url;
        this.postData = postData;
    }

    @Override
    public final void run() {
        boolean assertionsOff = WebViewChromium.assertionsOff;
        if (!WebViewChromium.tryPostUrl(this.host, this.url, this.postData)) {
            AwContents contents = this.host.awContents;
            String postUrl = this.url;
            byte[] data = this.postData;
            if (!contents.c(1)) {
                LoadUrlParams params = LoadUrlParams.createLoadHttpPostParams(postUrl, data);
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                params.setExtraHeaders(headers);
                contents.a(params);
            }
        }
    }
}
