package me.ele.push;

/**
 * Hands incoming push messages on to the app once a session exists; before {@link #start()}
 * they are held back.
 */
public final class PushMessageDispatcher {
    private static volatile boolean started;

    private PushMessageDispatcher() {
    }

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
