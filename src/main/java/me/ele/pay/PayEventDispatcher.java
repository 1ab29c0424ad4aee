/*
 * Queues payment events in one shared instance and delivers them on the main thread to the
 * attached PayCallback. Events from emit and emitWithData join the queue at once when raised on
 * the main thread and are posted there otherwise; the outcome notifiers always post and also clear
 * a pending cancel. Once a callback is attached, each addition flushes the queue; without one,
 * events wait until attach. markCancelled sets a flag that makes the next dispatch call
 * onCancelled and drop the queue instead.
 */
package me.ele.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayMethodItem;

public class PayEventDispatcher {

    private static PayEventDispatcher sInstance = new PayEventDispatcher();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every path in this class that appends to it runs on the main thread.
     */
    private List<PayEvent> pendingEvents = new ArrayList<>();

    private PayCallback callback;
    private Activity activity;

    /**
     * Set by markCancelled and cleared by the next dispatch or by any outcome notification, so an
     * outcome posted after a cancel request wins: markCancelled followed by notifySuccess delivers
     * SUCCEED, not onCancelled.
     */
    private boolean cancelRequested = false;


    private static void flushOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getInstance().dispatch();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getInstance().dispatch();
                }
            });
        }
    }

    private static void postEvent(final PayEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addEvent(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    addEvent(event);
                }
            });
        }
    }

    /**
     * Dispatches straight away only once a callback is attached; until then events accumulate.
     */
    private static void addEvent(PayEvent event) {
        getInstance().pendingEvents.add(event);
        if (getInstance().callback != null) {
            getInstance().dispatch();
        }
    }

    /**
     * 绑定 Activity 与回调，并在主线程分发待处理的事件
     */
    public static void attach(Activity activity, PayCallback callback) {
        // Callback and activity are set before the flush so events queued before attach go to this
        // callback.
        getInstance().callback = callback;
        getInstance().activity = activity;
        flushOnMainThread();
    }


    public static void notifyCancel() {
        postOutcome(new PayEvent(PayEvent.Type.PAY_CANCEL));
    }

    public static void notifyFailure(PayLabels labels) {
        postOutcome(new PayEvent(PayEvent.Type.PAY_FAIL, labels));
    }

    public static void notifySuccess(PayMethod payMethod) {
        postOutcome(new PayEvent(PayEvent.Type.SUCCEED, payMethod));
    }

    public static void notifyTransactCancel() {
        postOutcome(new PayEvent(PayEvent.Type.TRANSACT_CANCEL));
    }

    private static void postOutcome(final PayEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().cancelRequested = false;
                addEvent(event);
            }
        });
    }

    public void dispatch() {
        if (callback == null) {
            return;
        }
        if (cancelRequested) {
            // A pending cancel takes precedence: onCancelled runs and the queued events are
            // discarded without being delivered.
            cancelRequested = false;
            callback.onCancelled();
            pendingEvents.clear();
            return;
        }

        List<PayEvent> events = pendingEvents;
        // 先换出当前队列，再逐个分发
        pendingEvents = new ArrayList<>();
        for (PayEvent event : events) {
            event.dispatch(callback);
        }
    }

    public static void emit(PayEvent.Type type) {
        postEvent(new PayEvent(type));
    }

    public static void emitWithData(PayEvent.Type type, Object data) {
        postEvent(new PayEvent(type, data));
    }

    public static Activity getActivity() {
        return getInstance().activity;
    }

    static PayEventDispatcher getInstance() {
        return sInstance;
    }

    /**
     * Pending events, callback and activity are dropped; runnables already posted call
     * getInstance() when they run, so they act on the new instance.
     */
    public static void resetInstance() {
        sInstance = new PayEventDispatcher();
    }

    private PayEventDispatcher() {

    }

    public static void payThirdParty(PayMethodItem methodItem) {
        PayEventDispatcher.emitWithData(PayEvent.Type.PAY_THIRDPARTY, methodItem);
    }

    /**
     * 在主线程标记取消，下次分发时回调 onCancelled
     */
    public static void markCancelled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().cancelRequested = true;
            }
        });
    }

}
