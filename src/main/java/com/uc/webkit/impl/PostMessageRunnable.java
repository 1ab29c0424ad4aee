/*
 * Runnable that captures a message, a target origin and a port array and passes them unchanged to
 * the dispatcher's postMessage when run; WebMessageDispatcher hands it to its thread poster when
 * the call cannot be made directly.
 */
package com.uc.webkit.impl;

import org.chromium.content_public.browser.MessagePort;

final class PostMessageRunnable implements Runnable {
    final WebMessageDispatcher dispatcher;
    final MessagePort[] ports;
    final String targetOrigin;
    final String message;

    PostMessageRunnable(WebMessageDispatcher webMessageDispatcher, String message, String targetOrigin, MessagePort[] ports) {
        this.dispatcher = webMessageDispatcher;
        this.message = message;
        this.targetOrigin = targetOrigin;
        this.ports = ports;
    }

    @Override
    public final void run() {
        WebMessageDispatcher webMessageDispatcher = this.dispatcher;
        webMessageDispatcher.postMessage(this.message, this.targetOrigin, this.ports);
    }
}
