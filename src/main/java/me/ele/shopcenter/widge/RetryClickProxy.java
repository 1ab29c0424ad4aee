package me.ele.shopcenter.widge;

import android.view.View;

/**
 * The click hook of RetryClickHandler: hands the click to the handler's retry.
 */
final class RetryClickProxy {
    private RetryClickProxy() {
    }

    static void handleClick(RetryClickHandler handler, View v) {
        handler.retry(v);
    }
}
