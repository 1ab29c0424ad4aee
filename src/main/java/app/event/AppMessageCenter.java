package app.event;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

/**
 * App-wide center built with the no-host constructor, so host stays null. Every scope is broadcast
 * to its own subscribers and to every registered page bus.
 */
public class AppMessageCenter extends MessageCenter {

    @Override
    void postGlobal(Message2 message) {
        // Calls postSelf directly, because postLocal is overridden to call back into this method.
        super.postSelf(message);
        for (PageHost host : ObleVelInitializer.getContexts()) {
            host.getEventBus().postLocal(message);
        }
    }

    @Override
    void postLocal(Message2 message) {
        postGlobal(message);
    }

    @Override
    void postToHost(Message2 message) {
        postGlobal(message);
    }

    @Override
    public void subscribe(String type, MessageSubscriber subscriber) {
        // The owner is this center because host is null here, and ConcurrentHashMap rejects null
        // keys.
        addSubscriber(this, type, subscriber);
    }

    @Override
    public void unsubscribe(String type, MessageSubscriber subscriber) {
        removeSubscriber(this, type, subscriber);
    }
}
