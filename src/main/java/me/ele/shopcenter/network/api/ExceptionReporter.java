package me.ele.shopcenter.network.api;

/**
 * The session's exception reporting: started after a sign-in, reset before it starts again.
 */
public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();
    private boolean started;

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        started = false;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
