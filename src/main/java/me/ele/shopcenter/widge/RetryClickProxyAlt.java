package me.ele.shopcenter.widge;

import android.view.View;

/**
 * The click hook of RetryClickHandlerAlt: hands the click to the handler's retry.
 */
final class RetryClickProxyAlt {
    private RetryClickProxyAlt() {
    }

    static void handleClick(RetryClickHandlerAlt handler, View v) {
        handler.retry(v);
    }
}
