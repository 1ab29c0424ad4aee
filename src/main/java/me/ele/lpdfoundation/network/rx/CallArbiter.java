package me.ele.lpdfoundation.network.rx;

import java.util.concurrent.atomic.AtomicInteger;

import net.eltaria.Call2;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Links one call to its subscriber: unsubscribing cancels the call, and the response (or error)
 * is held until the subscriber has asked for an item, then delivered once and completed.
 */
final class CallArbiter<T> extends AtomicInteger implements Subscription, Producer {
    private static final int STATE_WAITING = 0;
    private static final int STATE_REQUESTED = 1;
    private static final int STATE_HAS_RESPONSE = 2;
    private static final int STATE_TERMINATED = 3;

    private final Call2<T> call;
    private final Subscriber<? super T> subscriber;
    private volatile T response;

    CallArbiter(Call2<T> call, Subscriber<? super T> subscriber) {
        super(STATE_WAITING);
        this.call = call;
        this.subscriber = subscriber;
    }

    @Override
    public void unsubscribe() {
        call.cancel();
    }

    @Override
    public boolean isUnsubscribed() {
        return call.isCanceled();
    }

    @Override
    public void request(long amount) {
        if (amount == 0) {
            return;
        }
        while (true) {
            int state = get();
            if (state == STATE_WAITING) {
                if (compareAndSet(STATE_WAITING, STATE_REQUESTED)) {
                    return;
                }
            } else if (state == STATE_HAS_RESPONSE) {
                if (compareAndSet(STATE_HAS_RESPONSE, STATE_TERMINATED)) {
                    deliverResponse(response);
                    return;
                }
            } else {
                return;
            }
        }
    }

    void emitResponse(T value) {
        while (true) {
            int state = get();
            if (state == STATE_WAITING) {
                this.response = value;
                if (compareAndSet(STATE_WAITING, STATE_HAS_RESPONSE)) {
                    return;
                }
            } else if (state == STATE_REQUESTED) {
                if (compareAndSet(STATE_REQUESTED, STATE_TERMINATED)) {
                    deliverResponse(value);
                    return;
                }
            } else {
                return;
            }
        }
    }

    void emitError(Throwable t) {
        set(STATE_TERMINATED);
        if (!isUnsubscribed()) {
            try {
                subscriber.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
            }
        }
    }

    private void deliverResponse(T value) {
        try {
            if (!isUnsubscribed()) {
                subscriber.onNext(value);
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (!isUnsubscribed()) {
                subscriber.onError(t);
            }
            return;
        }
        if (!isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }
}
