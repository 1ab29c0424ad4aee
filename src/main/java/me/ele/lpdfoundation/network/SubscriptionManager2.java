/*
 * Groups Rx subscriptions by an arbitrary holder object so they can be cancelled together. A
 * holder must be registered before subscriptions are added for it; unregister unsubscribes
 * everything in its group and forgets the holder. The singleton is created lazily with
 * double-checked locking on the volatile instance field.
 */
package me.ele.lpdfoundation.network;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionManager2 {
    private static transient ISurgeon $surgeonFlag;
    private static volatile SubscriptionManager2 instance = null;

    /**
     * One CompositeSubscription per holder, keyed by the holder's equals and hashCode.
     */
    private Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    private SubscriptionManager2() {
    }

    public static SubscriptionManager2 getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SubscriptionManager2) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (null == instance) {
            synchronized (SubscriptionManager2.class) {
                if (null == instance) {
                    instance = new SubscriptionManager2();
                }
            }
        }

        return instance;
    }

    public void addSubscription(Object holder, Subscription subscription) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, holder, subscription});
            return;
        }
        // Null subscriptions are ignored.
        if(subscription == null) {
            return;
        }

        final CompositeSubscription compositeSubscription = subscriptions.get(holder);
        // Subscriptions for a holder that is not registered are dropped here, neither stored nor
        // unsubscribed.
        if(compositeSubscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    public void register(Object holder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, holder});
            return;
        }
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Registering the same holder again puts a fresh composite in its place; subscriptions
        // held by the previous one are no longer reachable by unregister.
        subscriptions.put(holder, compositeSubscription);
    }

    public void unregister(Object holder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, holder});
            return;
        }
        CompositeSubscription compositeSubscription = subscriptions.get(holder);
        if (compositeSubscription != null) {
            // Unsubscribes every subscription added for the holder; the removal below happens
            // whether or not it was registered.
            compositeSubscription.unsubscribe();
        }

        subscriptions.remove(holder);
    }
}
