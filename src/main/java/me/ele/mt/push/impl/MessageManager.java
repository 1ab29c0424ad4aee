/*
 * Lazily created singleton handler that fans each message out to the NewMessageListeners
 * registered through addCallback and removed through removeCallback.
 */
package me.ele.mt.push.impl;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.push.interceptor.NewMessageListener;
import me.ele.mt.push.message.BaseMessage;

public class MessageManager implements MessageHandler {
    private static MessageManager instance;

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public List<NewMessageListener> newMessageListeners = new ArrayList<>();

    /**
     * Recreates the list if the public field was set to null.
     */
    public List<NewMessageListener> getNewMessageListeners() {
        if (newMessageListeners == null) {
            newMessageListeners = new ArrayList<>();
        }

        return newMessageListeners;
    }

    public void addCallback(NewMessageListener listener) {
        newMessageListeners.add(listener);
    }

    public void removeCallback(NewMessageListener listener) {
        newMessageListeners.remove(listener);
    }


    /**
     * As the push channel's message handler, hands each arriving message to the listeners.
     */
    @Override
    public void handleMessage(BaseMessage message) {
        // Iterating over a copy lets a listener add or remove callbacks during onNewMessage
        // without a ConcurrentModificationException.
        for (NewMessageListener listener : new ArrayList<>(getNewMessageListeners())) {
            listener.onNewMessage(message);
        }
    }
}
