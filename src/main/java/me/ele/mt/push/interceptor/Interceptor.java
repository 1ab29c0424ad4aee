package me.ele.mt.push.interceptor;

import androidx.annotation.NonNull;

import me.ele.mt.push.message.IMessage;

/**
 * One step of a message chain; an implementation calls Chain.next to pass the message on.
 */
public interface Interceptor {

    void intercept(Chain chain);

    interface Chain {
        @NonNull
        IMessage message();

        void next();
    }
}
