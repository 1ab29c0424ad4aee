package me.ele.shopcenter.service;

import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.event.TimeTickEvent;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the signed-in session's screens current: once started it posts a {@link TimeTickEvent}
 * every minute, on which countdowns move and lists refresh.
 */
public final class SyncService {
    private static final long TICK = 60 * 1000L;
    private static final SyncService INSTANCE = new SyncService();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            EventBus.getInstance().post(new TimeTickEvent());
            handler.postDelayed(this, TICK);
        }
    };

    private SyncService() {
    }

    public static SyncService getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            handler.postDelayed(tick, TICK);
        }
    }
}
