/*
 * Posts work to a Handler bound to the main looper and held in the static HANDLER field. init
 * creates it eagerly, and getHandler, postDelayFixed and showToast each create it on first use if
 * it is still null, so callers need not call init first. showToast wraps the message in
 * ToastRunnable so the Toast is shown on the main thread, and clear drops every pending callback
 * and message from that handler.
 */
package me.ele.im.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class UI {
    // Hotfix dispatch hook
    private static transient ISurgeon $surgeonFlag;
    /**
     * Public and mutable; it starts null, and any assignment replaces the handler that clear acts
     * on.
     */
    public static Handler HANDLER;

    static class ToastRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * The context stays referenced until the runnable runs or is removed by clear.
         */
        final Context context;
        final String msg;

        ToastRunnable(Context context, String msg) {
            this.context = context;
            this.msg = msg;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // The toast is posted to the main-looper handler so it is shown on the main thread.
            Toast.makeText(this.context, this.msg, Toast.LENGTH_SHORT).show();
        }
    }

    static {
        HANDLER = null;
    }

    private UI() {
    }

    public static void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        HANDLER = new Handler(Looper.getMainLooper());
    }

    public static Handler getHandler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Handler) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        if (HANDLER == null) {
            HANDLER = new Handler(Looper.getMainLooper());
        }
        return HANDLER;
    }

    public static void postDelayFixed(Runnable runnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{runnable});
            return;
        }
        if (HANDLER == null) {
            HANDLER = new Handler(Looper.getMainLooper());
        }
        // Every runnable gets the same fixed 300 ms delay; callers cannot choose the delay.
        HANDLER.postDelayed(runnable, 300);
    }

    public static void showToast(Context context, String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{context, msg});
            return;
        }
        // A null context drops the toast silently instead of posting it.
        if (context != null) {
            if (HANDLER == null) {
                HANDLER = new Handler(Looper.getMainLooper());
            }
            HANDLER.post(new ToastRunnable(context, msg));
        }
    }

    public static void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[0]);
            return;
        }
        if (HANDLER != null) {
            // A null token makes removeCallbacksAndMessages remove all pending posts, including
            // delayed runnables and queued toasts.
            HANDLER.removeCallbacksAndMessages(null);
        }
        if (HANDLER != null) {
            HANDLER.removeCallbacksAndMessages(null);
        }
    }
}
