package me.ele.push;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.FrameworkApp;
import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.message.BaseMessage;
import me.ele.tracker.Tracker;

/**
 * Hands incoming push messages on to the app once a session exists; before {@link #start()}
 * they are held back.
 */
public final class PushMessageDispatcher {
    private static volatile boolean started;
    private static final Gson GSON = new Gson();
    private static final List<String> pending = new ArrayList<>();

    private PushMessageDispatcher() {
    }

    public static void start() {
        List<String> held;
        synchronized (pending) {
            started = true;
            held = new ArrayList<>(pending);
            pending.clear();
        }
        for (String message : held) {
            deliver(message);
        }
    }

    static Gson getGson() {
        return GSON;
    }

    /** A message is handed to the app's message handler, or held until {@link #start()}. */
    static void dispatch(String message) {
        synchronized (pending) {
            if (!started) {
                pending.add(message);
                return;
            }
        }
        deliver(message);
    }

    private static void deliver(String message) {
        MessageManager.getInstance().handleMessage(new BaseMessage(null, message, "getui", true));
    }

    static void dispatchStatus(long id, long taskProcessId, int provider, MessageStatus status) {
        Tracker.log(FrameworkApp.PUSH, "status " + status.getStatus() + " id " + id
                + " task_process_id " + taskProcessId + " provider " + provider);
    }

    public static boolean isStarted() {
        return started;
    }
}
