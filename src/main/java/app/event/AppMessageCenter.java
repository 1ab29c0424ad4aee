/*
 * An app-wide center with no page host: every message that is not self-scoped goes to this
 * center's own subscribers first, then to the bus of each page host that
 * ObleVelInitializer.getContexts returns, through postLocal.
 */
package app.event;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.page.state.PageStateListener;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

public class AppMessageCenter extends MessageCenter {

    @Override
    void postGlobal(Message2 message) {
        super.postSelf(message);
        for (PageHost host : ObleVelInitializer.getContexts()) {
            host.getEventBus().postLocal(message);
        }
    }

    /**
     * Local posts are widened to global here.
     */
    @Override
    void postLocal(Message2 message) {
        postGlobal(message);
    }

    /**
     * Page and other host-bound posts are widened to global too.
     */
    @Override
    void postToHost(Message2 message) {
        postGlobal(message);
    }

    /**
     * Registers with this center as the owner, because the inherited version keys by the host, and
     * the host is never set here.
     */
    @Override
    public void subscribe(String type, MessageSubscriber subscriber) {
        addSubscriber(this, type, subscriber);
    }

    @Override
    public void unsubscribe(String type, MessageSubscriber subscriber) {
        removeSubscriber(this, type, subscriber);
    }

    /** Listeners of pages that are showing; a listener is kept once however often it is added. */
    private final Set<PageStateListener> callbacks = new CopyOnWriteArraySet<>();

    public void addCallback(PageStateListener listener) {
        // Null listeners are skipped rather than stored.
        if (listener != null) {
            callbacks.add(listener);
        }
    }

    public void removeCallback(PageStateListener listener) {
        callbacks.remove(listener);
    }
}
