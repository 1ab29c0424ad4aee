/*
 * Routes typed messages between page hosts and sends them to subscribers stored per owner and per
 * type. post stamps each message with this center's host and chooses a route by scope: global goes
 * to the shared data store, self to this center's subscribers, local to this center and then each
 * child controller's bus, and any other scope to the root controller's bus. Subscribers are always
 * called on the main thread, from a snapshot taken under the lock.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

public class MessageCenter {
    private PageHost host;
    private Handler handler;
    /**
     * Maps each owner to each message type to its subscribers. ConcurrentHashMap rejects null
     * keys, so both owner and type must be non-null. Each list keeps insertion order and allows
     * duplicates.
     */
    private final Map<Object/*owner*/, Map<String/*type*/, CopyOnWriteArrayList<MessageSubscriber>>> subscribers = new ConcurrentHashMap<>();
    /**
     * Makes the check-then-create and remove-then-prune steps on the nested maps atomic; the
     * concurrent collections alone would not.
     */
    private final Object lock = new Object();

    public MessageCenter(PageHost host) {
        this.host = host;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * On the main thread r runs at once, so delivery is synchronous. On any other thread r is
     * queued and runs later.
     */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    public void clear() {
        synchronized (lock) {
            subscribers.clear();
        }
    }

    public void unregisterOwner(Object owner) {
        synchronized (lock) {
            subscribers.remove(owner);
        }
    }

    /**
     * Because post is final, subclasses change routing only by overriding the post* methods.
     * TextUtils.equals accepts a null scope, which falls through to postToHost like "page".
     */
    public final void post(Message2 message) {
        message.setHost(host);
        if (TextUtils.equals(message.getScope(), "global")) {
            postGlobal(message);
        } else if (TextUtils.equals(message.getScope(), "self")) {
            postSelf(message);
        } else if (TextUtils.equals(message.getScope(), "local")) {
            postLocal(message);
        } else {
            postToHost(message);
        }
    }

    /**
     * Delivers to this center's subscribers first. Then, on the main thread, it passes the message
     * to each child controller's bus through postLocal.
     */
    void postLocal(Message2 message) {
        postSelf(message);
        runOnMain(() -> {
            for (PageHost host : host.getChildControllers()) {
                host.getEventBus().postLocal(message);
            }
        });
    }

    /**
     * Does not call this center's subscribers directly. The message goes to the root controller's
     * bus as a local post.
     */
    void postToHost(Message2 message) {
        host.getRootController().getEventBus().postLocal(message);
    }

    /**
     * Creates the owner and type containers on first use. If the same subscriber is added twice
     * for one owner and type, both entries stay, and it is called twice per message.
     */
    public void addSubscriber(Object owner, String type, MessageSubscriber callback) {
        synchronized (lock) {
            Map<String, CopyOnWriteArrayList<MessageSubscriber>> groups = subscribers.get(owner);
            if (groups == null) {
                groups = new ConcurrentHashMap<>();
                subscribers.put(owner, groups);
            }
            CopyOnWriteArrayList<MessageSubscriber> cbs = groups.get(type);
            if (cbs == null) {
                cbs = new CopyOnWriteArrayList<>();
                groups.put(type, cbs);
            }
            cbs.add(callback);
        }
    }

    /**
     * An unknown owner or type does nothing. Only one occurrence of the subscriber is removed. An
     * emptied type list and an emptied owner entry are both pruned, so no empty containers stay in
     * the maps.
     */
    public void removeSubscriber(Object owner, String type, MessageSubscriber subscriber) {
        synchronized (lock) {
            Map<String, CopyOnWriteArrayList<MessageSubscriber>> groups = subscribers.get(owner);
            if (groups == null) {
                return;
            }
            CopyOnWriteArrayList<MessageSubscriber> subscriberList = groups.get(type);
            if (subscriberList == null) {
                return;
            }
            subscriberList.remove(subscriber);
            if (subscriberList.size() == 0) {
                groups.remove(type);
            }
            if (groups.size() == 0) {
                subscribers.remove(owner);
            }
        }
    }

    /**
     * Package-private and leaves host null, so messages posted through this center carry no host.
     */
    MessageCenter() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Global delivery goes to the shared data store; this center's own subscribers are not called
     * here.
     */
    void postGlobal(Message2 message) {
        ObleVelInitializer.getDataStore().post(message);
    }

    void postSelf(Message2 message) {
        runOnMain(() -> {
            // Matches are gathered from every owner under the lock and called after it is
            // released. A subscriber that subscribes or unsubscribes during delivery does not
            // change the current round. The order across owners follows map iteration, not
            // subscription time.
            List<MessageSubscriber> targets = new ArrayList<>();
            String type = message.getType();
            synchronized (lock) {
                Set<Object> keys = subscribers.keySet();
                for (Object key : keys) {
                    Map<String, CopyOnWriteArrayList<MessageSubscriber>> items = subscribers.get(key);
                    if (items == null) {
                        continue;
                    }
                    CopyOnWriteArrayList<MessageSubscriber> subscribers = items.get(type);
                    if (subscribers == null) {
                        continue;
                    }
                    targets.addAll(subscribers);
                }
            }
            for (MessageSubscriber subscriber : targets) {
                // A subscriber that throws is logged, and the remaining targets are still called.
                try {
                    TraceUtil.beginTrace("OnMessage#" + message.getType() + "#" + subscriber.getClass().getName());
                    subscriber.onMessage(host, message);
                    TraceUtil.endTrace();
                } catch (Exception e) {
                    ObleVelLogger.logError("MessageCenter", "subscribers handle message error messagetype is " + type, e);
                }
            }
        });
    }

    /**
     * The host is the owner key, so it must be non-null here.
     */
    public void subscribe(String type, MessageSubscriber subscriber) {
        addSubscriber(host, type, subscriber);
    }

    public void unsubscribe(String type, MessageSubscriber subscriber) {
        removeSubscriber(host, type, subscriber);
    }

    // The page engine's callers subscribe under these names as well.

    public void subscribe(Object owner, String type, MessageSubscriber subscriber) {
        addSubscriber(owner, type, subscriber);
    }

    public void unsubscribe(Object owner, String type, MessageSubscriber subscriber) {
        removeSubscriber(owner, type, subscriber);
    }

    public void register(Object owner, String type, MessageSubscriber subscriber) {
        addSubscriber(owner, type, subscriber);
    }

    /** Subscribes the subscriber itself as the owner. */
    public void register(String type, MessageSubscriber subscriber) {
        addSubscriber(subscriber, type, subscriber);
    }

    /**
     * The type must match the one given to register(type, subscriber), because the subscriber is
     * also the owner key.
     */
    public void unregister(String type, MessageSubscriber subscriber) {
        removeSubscriber(subscriber, type, subscriber);
    }

    /** Drops every subscription the owner made. */
    public void unregister(Object owner) {
        unregisterOwner(owner);
    }

    /**
     * Same as unregister(Object owner).
     */
    public void unsubscribe(Object owner) {
        unregisterOwner(owner);
    }

    public void unsubscribeAll(Object owner) {
        unregisterOwner(owner);
    }

    /**
     * Same as post.
     */
    public void dispatch(Message2 message) {
        post(message);
    }
}
