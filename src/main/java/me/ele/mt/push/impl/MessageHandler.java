/*
 * Receives each message that MessageDispatcher delivers on the main thread.
 */
package me.ele.mt.push.impl;

import me.ele.mt.push.message.BaseMessage;

public interface MessageHandler {
    void handleMessage(BaseMessage message);
}
