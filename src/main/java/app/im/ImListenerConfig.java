/*
 * Holds up to four IM listeners (auth status, connection status, conversation and message) for
 * ImListenerRegistrar to attach. The Builder fills one config in place, and build hands out that
 * same config.
 */
package app.im;

import me.ele.im.base.EIMAuthStatusListener;
import me.ele.im.base.EIMConnectStatusListener;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.EIMMessageListener;

/**
 * A listener that is never set stays null, and ImListenerRegistrar skips null listeners.
 */
public class ImListenerConfig extends immodel.ImEventWithTarget {

    private EIMAuthStatusListener authListener;

    private EIMConnectStatusListener connectListener;

    private EIMConversationListener conversationListener;

    private EIMMessageListener messageListener;

    public EIMAuthStatusListener getAuthListener() {
        return authListener;
    }

    public EIMConnectStatusListener getConnectListener() {
        return connectListener;
    }

    public EIMConversationListener getConversationListener() {
        return conversationListener;
    }

    public EIMMessageListener getMessageListener() {
        return messageListener;
    }

    public static class Builder {

        /**
         * The Builder owns a single instance from its creation, so build returns the same object
         * every time, and setter calls made after build still change the config already handed
         * out.
         */
        private final ImListenerConfig config = new ImListenerConfig();

        public Builder setAuthListener(EIMAuthStatusListener authListener) {
            config.authListener = authListener;
            return this;
        }

        public Builder setConnectListener(EIMConnectStatusListener connectListener) {
            config.connectListener = connectListener;
            return this;
        }

        public Builder setConversationListener(EIMConversationListener conversationListener) {
            config.conversationListener = conversationListener;
            return this;
        }

        public Builder setMessageListener(EIMMessageListener messageListener) {
            config.messageListener = messageListener;
            return this;
        }

        public ImListenerConfig build() {
            return config;
        }
    }

}
