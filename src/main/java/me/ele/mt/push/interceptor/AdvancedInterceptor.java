/*
 * Base interceptor that reduces interception to a yes-or-no decision: the chain continues only
 * when proceed returns true.
 */
package me.ele.mt.push.interceptor;

import me.ele.mt.push.message.BaseMessage;

public abstract class AdvancedInterceptor implements Interceptor {

    public abstract boolean proceed(BaseMessage message);

    @Override
    public final void intercept(Chain chain) {
        if (proceed((BaseMessage) chain.message())) {
            chain.next();
        }
    }
}
