/*
 * Callable that invokes the dispatcher's createMessagePorts when run; WebMessageDispatcher submits
 * it, wrapped in a FutureTask, when port creation has to be posted.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class PortsCallable implements Callable {
    final WebMessageDispatcher dispatcher;

    PortsCallable(WebMessageDispatcher webMessageDispatcher) {
        this.dispatcher = webMessageDispatcher;
    }

    @Override
    public final Object call() {
        WebMessageDispatcher webMessageDispatcher = this.dispatcher;
        return webMessageDispatcher.createMessagePorts();
    }
}
