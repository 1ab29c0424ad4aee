/*
 * Declares three message hooks: two take a message list and return a list, and one reports through
 * a listener.
 */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMMsgServiceHook {
    ArrayList<AIMMessage> preQueryMessage(ArrayList<AIMMessage> messages);

    ArrayList<AIMMessage> preReceiveMessage(ArrayList<AIMMessage> messages);

    void preSendMessage(AIMMessage message, AIMMsgHookPreSendMsgListener listener);
}
