package me.ele.push;

/**
 * Keeps the client id the push service reported and passes received messages to
 * {@link PushMessageDispatcher}.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile String cid;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onCid(String cid) {
        this.cid = cid;
    }

    public void onMessage(String message) {
        if (message != null) {
            PushMessageDispatcher.dispatch(message);
        }
    }
}
