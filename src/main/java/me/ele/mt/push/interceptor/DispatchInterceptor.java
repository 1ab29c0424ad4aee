/*
 * Terminal interceptor that hands the message to onMessage and always stops the chain there.
 */
package me.ele.mt.push.interceptor;

import me.ele.mt.push.message.BaseMessage;

public abstract class DispatchInterceptor extends AdvancedInterceptor {

    public abstract void onMessage(BaseMessage message);

    @Override
    public boolean proceed(BaseMessage message) {
        onMessage(message);
        return false;
    }

}
