/*
 * Handles taps on WebviewActivity's title-bar back arrow: onClick goes through the static hook to
 * handleClick, which either steps the web view back or finishes the activity, depending on the
 * shared mCanLeftBack flag.
 */
package com.baidu.waimai.rider.base.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebviewActivity activity;

    BackClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    final void handleClick(View view) {
        // With the flag set but no page history, the tap does nothing except clear the flag.
        if (activity.mCanLeftBack) {
            if (activity.mWebView.canGoBack()) activity.mWebView.goBack();
        } else {
            activity.doFinish();
        }
        activity.mCanLeftBack = false;
    }

    @Override
    public void onClick(View view) {
        try {
            BackClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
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
