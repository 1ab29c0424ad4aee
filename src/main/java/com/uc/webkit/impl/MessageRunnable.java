/*
 * Runnable that holds an android Message and hands it to the host's postMessage when run.
 */
package com.uc.webkit.impl;

import android.os.Message;

final class MessageRunnable implements Runnable {
    final WebViewChromium host;
    final Message message;

    MessageRunnable(WebViewChromium host, Message msg) {
        this.host = host;
        this.message = msg;
    }

    @Override
    public final void run() {
        this.host.postMessage(this.message);
    }
}
