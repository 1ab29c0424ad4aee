/*
 * Receives each message MessageManager hands to its registered listeners.
 */
package me.ele.mt.push.interceptor;

import me.ele.mt.push.message.BaseMessage;

public interface NewMessageListener {
    public void onNewMessage(BaseMessage message);
}
