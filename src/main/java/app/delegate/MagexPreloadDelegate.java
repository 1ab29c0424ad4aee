/*
 * Runs the home-page resource preload through ObleVelInitializer at most once per process and logs
 * how long that call took. Callers reach the single instance through getInstance, which is backed
 * by a nested holder class. The static counter is switched from 0 to 1 before the preload starts,
 * so every later or concurrent call only logs, even if the first preload throws.
 */
package app.delegate;

import android.os.SystemClock;
import android.util.Log;

import com.socks.library.KLog;

import java.util.concurrent.atomic.AtomicInteger;

import app.launch2.DefaultLaunchTask;
import me.ele.android.oblevel.ObleVelInitializer;

public class MagexPreloadDelegate extends DefaultLaunchTask {

    private MagexPreloadDelegate() {}

    private static class SingletonHolder {
        static MagexPreloadDelegate instance = new MagexPreloadDelegate();
    }

    public static MagexPreloadDelegate getInstance() {
        return MagexPreloadDelegate.SingletonHolder.instance;
    }

    private static final AtomicInteger hasPreloaded = new AtomicInteger(0); // 加锁防止重复初始化

    public void initHomeRes() {
        Log.d("PTLMagexDelegateX", "initHomeRes");
        if (hasPreloaded.compareAndSet(0, 1)) {
            // uptimeMillis is monotonic, so changes to the wall clock cannot distort the logged
            // duration.
            long uptime = SystemClock.uptimeMillis();
            KLog.d("PTLMagexDelegateX", "homepage start preload res :");
            ObleVelInitializer.initHomeRes("hb-homepage-pt");
            KLog.d("PTLMagexDelegateX", "homepage end preload res:" + (SystemClock.uptimeMillis() - uptime));
        }
    }

}
