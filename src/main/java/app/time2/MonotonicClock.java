/*
 * Returns milliseconds since boot, counting deep sleep and unaffected by wall-clock changes.
 */
package app.time2;

import android.os.SystemClock;

/**
 * 获取系统启动到当前时间的毫秒数
 *
 */
public class MonotonicClock implements Clock {

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
