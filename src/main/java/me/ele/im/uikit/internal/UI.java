/*
 * Posts work to the main thread through two main-looper handlers. The public HANDLER is built
 * lazily by getHandler, postDelay, postDelayFixed and showToast, or replaced by init; the private
 * sSimpleHandler is used only by runOnUi. clear drops every pending callback and message on
 * HANDLER, but tasks sent through runOnUi sit on the other handler and stay queued. Every method
 * first offers its call to surgeon$dispatch when InstrumentAPI.support accepts its key.
 */
package me.ele.im.uikit.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class UI {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Public and non-final, so any code may replace it; the lazy null checks below recreate it if
     * it is null.
     */
    public static Handler HANDLER;

    private static Handler sSimpleHandler = new Handler(Looper.getMainLooper());

    public static void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[0]);
            return;
        }
        if (HANDLER != null) {
            // A null token matches every entry, so this removes all queued runnables and messages.
            HANDLER.removeCallbacksAndMessages(null);
        }

        if (HANDLER != null) {
            HANDLER.removeCallbacksAndMessages(null);
        }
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

    public static void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        // Always builds a new handler, so callbacks already posted to the previous HANDLER are
        // neither moved over nor cleared by a later clear.
        HANDLER = new Handler(Looper.getMainLooper());
        me.ele.im.base.utils.UI.init();
    }

    public static void postDelay(Runnable r, long delay) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{r, delay});
            return;
        }
        if (HANDLER == null) {
            HANDLER = new Handler(Looper.getMainLooper());
        }
        HANDLER.postDelayed(r, delay);
    }

    public static void postDelayFixed(Runnable r) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{r});
            return;
        }
        if (HANDLER == null) {
            HANDLER = new Handler(Looper.getMainLooper());
        }
        // Same as postDelay(r, 300).
        HANDLER.postDelayed(r, 300);
    }

    public static void runOnUi(final Runnable task) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{task});
            return;
        }
        if (task == null) {
            return;
        }
        // On the main thread the task runs at once, before runOnUi returns; from any other thread
        // it is queued, and runOnUi returns before it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            sSimpleHandler.post(task);
        }
    }

    public static void showToast(final Context context, final String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{context, msg});
            return;
        }
        if (context == null) {
            return;
        }
        if (HANDLER == null) {
            HANDLER = new Handler(Looper.getMainLooper());
        }

        // The toast is posted even when the caller is already on the main thread, so it appears on
        // a later loop pass rather than during this call.
        HANDLER.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon runSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(runSurgeon, "1")) {
                    runSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private UI() {

    }

}
