/*
 * Retries a failed page: MyWebViewClient builds one of these for each load error, and a tap goes
 * through the static hook to handleClick, which hides the error view and loads that URL again.
 */
package com.baidu.waimai.rider.base.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebviewActivity.MyWebViewClient client;

    final String failingUrl;

    ReloadClickListener(WebviewActivity.MyWebViewClient client, String failingUrl) {
        this.client = client;
        this.failingUrl = failingUrl;
    }

    final void handleClick(View view) {
        client.activity.hideErrorView();
        // failingUrl is fixed at construction, so a tap reloads the URL of the error that created
        // this listener.
        client.activity.mWebView.loadUrl(failingUrl);
    }

    @Override
    public void onClick(View view) {
        try {
            ReloadClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
