package me.ele.android.oblevel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.log6.ObleVelLogger;
import oblevel.scheduler.PageSchedulers;

/**
 * With the engine's dev tools on, pings the main thread once a second from the block-watcher
 * scheduler and logs each time the main thread took longer than BLOCK_MS to answer.
 */
public final class BlockTaskWatcher {

    static final long BLOCK_MS = 500;

    private static final AtomicLong pingSentAt = new AtomicLong();
    private static volatile boolean watching;

    private BlockTaskWatcher() {
    }

    public static void startWatching() {
        if (watching || !ObleVelInitializer.isDevToolsEnabled()) {
            return;
        }
        watching = true;
        final Handler main = new Handler(Looper.getMainLooper());
        PageSchedulers.getBlockWatcherScheduler().schedulePeriodicallyDirect(() -> {
            long sent = pingSentAt.get();
            if (sent != 0) {
                long waited = SystemClock.uptimeMillis() - sent;
                if (waited > BLOCK_MS) {
                    ObleVelLogger.logErrorMessage("BlockTaskWatcher", "main thread blocked for " + waited + " ms");
                }
                return;
            }
            pingSentAt.set(SystemClock.uptimeMillis());
            main.post(() -> pingSentAt.set(0));
        }, 1, 1, TimeUnit.SECONDS);
    }
}
