/*
 * Gives message listeners empty defaults for every event, so a subclass overrides only the events
 * it handles and the rest are dropped.
 */
package me.ele.im.base;

import java.util.List;

import me.ele.im.base.message.EIMMessage;

/**
 * Abstract with no abstract methods, so it exists only to be subclassed by listeners.
 */
public abstract class EIMMessageAdapter implements EIMMessageListener {
    @Override
    public void onMessageSending(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageSendFailed(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageSendSuccess(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageReceive(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageDelete(List<EIMMessage> messages) {

    }

    @Override
    public void onContentChanged(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageBeRead(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageBeRecalled(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageRemoteExtChanged(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageRemotePrivateExtChanged(List<EIMMessage> messages) {

    }

    @Override
    public void onMessageLocalExtChanged(List<EIMMessage> messages) {

    }
}
