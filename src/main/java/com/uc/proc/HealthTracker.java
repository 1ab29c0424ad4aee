/*
 * Keeps health counters for each process, loads them at construction and writes them back as
 * events arrive, then turns them into an error code in evaluate. onEvent updates the counters by
 * event id and, for group 0, reports the change to ServiceConfig. checkTimestamp clears them when
 * the core stamp differs from the built-in one, or once a day has passed since the first error.
 * Every value is kept under a key built from the owner's type, desired mode and group index, so
 * separate processes keep separate counters.
 */
package com.uc.proc;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Locale;

//
// HealthTracker
//
// class for tracking events and status related to process and u4 core
//
///////////////////////////////////////////////////////////////////////////////////////////////////

final class HealthTracker {

    private final ServiceProcess owner;

    private int bgCount;
    private int bgFailCount;
    private int lsCount;
    private int sgCount;
    private int retryCount;

    private long lastEventTime;
    /**
     * Reset task for the short life count: built on demand, reposted by event 34, and cancelled
     * and dropped by event 35.
     */
    private Runnable pendingReset;

    /////////////////////////////////////////////////////
    // Construction

    HealthTracker(ServiceProcess owner) {
        this.owner = owner;
        // pre-load persisted counters
        this.bgCount = readCount("btc");
        this.bgFailCount = readCount("bfc");
        this.lsCount = readCount("lsc");
        this.sgCount = readCount("sgc");
        this.retryCount = readCount("retry");
        this.lastEventTime = System.currentTimeMillis();
    }

    /////////////////////////////////////////////////////
    // Methods

    final int evaluate() {
        // Checks run in a fixed order and the first hit wins: with bgCount 1, bgFailCount 3 and
        // lsCount 5 the code comes from getCodeOffset3.
        int code = 0;
        if (bgCount >= 3) {
            code = ErrorCodes.getCodeOffset0(owner.type, owner.desiredMode);
        } else if (bgFailCount >= 3) {
            code = ErrorCodes.getCodeOffset3(owner.type, owner.desiredMode);
        } else if (lsCount >= 3) {
            code = ErrorCodes.getCodeOffset6(owner.type, owner.desiredMode);
        } else if (meetShortLifeCondition()) {
            code = ErrorCodes.getCodeOffset9(owner.type, owner.desiredMode);
        }

        if (code == 0) {
            // 没有错误，记录core时间戳
            if (!"250804174858".equals(org.chromium.base.q_2.a(key("core_stamp")))) {
                org.chromium.base.q_2.a("u4sdk_svc", key("core_stamp"), "250804174858");
            }
        } else {
            // Only the first failure time is kept; later failures leave it until checkTimestamp
            // writes 0 on a stamp change.
            if (readCount("forbidden_time") == 0) {
                // 增加记录forbidden time
                int time = (int) (System.currentTimeMillis() / 1000);
                org.chromium.base.q_2.b(key("forbidden_time"), time);
            }
        }

        return code;
    }

    final void resetCounters() {
        if (bgCount != 0) {
            bgCount = 0;
            writeCount("btc", bgCount);
        }
        if (bgFailCount != 0) {
            bgFailCount = 0;
            writeCount("bfc", bgFailCount);
        }
        if (lsCount != 0) {
            lsCount = 0;
            writeCount("lsc", lsCount);
        }
        if (sgCount != 0) {
            sgCount = 0;
            writeCount("sgc", sgCount);
        }
    }

    /**
     * A missing or different core stamp always triggers a retry with retryCount back to 0. An
     * unchanged stamp allows one retry once more than 86400 seconds have passed since
     * forbidden_time, after which retryCount stays at 1 until the stamp changes.
     */
    final void checkTimestamp() {

        boolean needRetry = false;
        // 启动时间戳校验，时间戳变化说明更新了core包，需要恢复
        String timestamp = org.chromium.base.q_2.a(key("core_stamp"));
        if (!TextUtils.isEmpty(timestamp)) {
            if (!timestamp.equals("250804174858")) {
                ProcLog.logInfo("HealthInfo", "core timestamp changed - %s <- %s",
                        "250804174858", timestamp);
                needRetry = true;
            }
        } else {
            ProcLog.logInfo("HealthInfo", "core updated, timestamp: %s", "250804174858");
            needRetry = true;
        }

        if (needRetry) {
            // 清 0
            ProcLog.logWarn("HealthInfo", ".\nU4 core timestamp changed, retry again\n.");
            retryCount = 0;
            org.chromium.base.q_2.b(key("forbidden_time"), 0);
        } else if ((retryCount < 1)) {
            // 1 天后重试
            int current = (int) (System.currentTimeMillis() / 1000);
            int forbidden = readCount("forbidden_time");
            // Example: forbidden at 1000000 and now at 1086401 gives 86401, just over a day, so
            // the counters reset.
            if (current - forbidden > (60 * 60 * 24)) {
                retryCount++;

                needRetry = true;
                ProcLog.logWarn("HealthInfo", ".\nMore than one days from forbidden, retry again\n.");
            }
        }

        if (needRetry) {
            // Only the btc, bfc, lsc and sgc counters are cleared; the retry count is written
            // separately so the one-day retry is not repeated.
            resetCounters();
            org.chromium.base.q_2.b(key("retry"), retryCount);
        }
    }

    private String key(String subkey) {
        // Example: type 2, desired mode 1, group 0 and subkey btc give svc_2_1.0.btc.
        return "svc_" + owner.type + "_" + owner.desiredMode + "." + owner.groupIndex + "." + subkey;
    }

    /**
     * Each handled event, except 25 and the early returns, ends by notifying ServiceConfig when
     * this is group 0.
     */
    final void onEvent(final int event) {
        switch (event) {
        case 3:
            // 累加启动次数
            bgCount++;
            lastEventTime = System.currentTimeMillis();
            org.chromium.base.q_2.b(key("btc"), bgCount);
            break;
        case 23:
            lsCount++;
            org.chromium.base.q_2.b(key("lsc"), lsCount);
            lastEventTime = System.currentTimeMillis();
            break;
        case 25:
            lastEventTime = System.currentTimeMillis();
            return;
        case 39:
            if (!owner.isDesiredActive()) {
                return;
            }
            lsCount = 0;
            org.chromium.base.q_2.b(key("lsc"), 0);
            break;
        case 6: {
            // Event 6 moves one count from bgCount to bgFailCount, so three such events reach the
            // second rule in evaluate.
            bgCount--;
            bgFailCount++;
            org.chromium.base.q_2.b(key("btc"), bgCount);
            org.chromium.base.q_2.b(key("bfc"), bgFailCount);
            break;
        }
        case 7: {
            bgCount = 0;
            bgFailCount = 0;
            org.chromium.base.q_2.b(key("btc"), 0);
            org.chromium.base.q_2.b(key("bfc"), bgFailCount);
            break;
        }
        case 34: {
            // The reset is only scheduled while connected and after at least four short runs in a
            // row.
            if (!owner.isConnected() || sgCount < 4) {
                return;
            }
            // schedule a reset of the short life count after 10 seconds
            Handler handler = owner.getHandler();
            if (handler != null) {
                // Removing the earlier post before posting again restarts the 10 second wait
                // instead of stacking resets.
                if (pendingReset != null) {
                    handler.removeCallbacks(pendingReset);
                } else {
                    pendingReset = () -> {
                        // Takes the same class lock that ServiceMonitor holds around handleEvent.
                        synchronized (ServiceMonitor.class) {
                            ProcLog.logWarn("HealthInfo", ".\n. Reset short life count\n.");
                            sgCount = 0;
                            writeCount("sgc", 0);
                            if (owner.groupIndex == 0) {
                                ServiceConfig.onRenderHealthChanged();
                            }
                        }
                    };
                }
                handler.postDelayed(pendingReset, 10000L);
            }
            break;
        }
        case 35: {
            // A run of 10000 ms or less counts as short and extends the run: 4000 ms since the
            // last event raises sgCount from 4 to 5, while 12000 ms clears it.
            int lifeTime = (int) (System.currentTimeMillis() - lastEventTime);
            if (lifeTime > 10000) {
                sgCount = 0;
                writeCount("sgc", 0);
            } else {
                sgCount++;
            }
            // sgc is persisted once the run reaches five, and as 0 when the run breaks. Other lower
            // counts live only in memory.
            if (meetShortLifeCondition()) {
                org.chromium.base.q_2.b(key("sgc"), sgCount);
            }
            // Example: 3723456 ms gives 3723 seconds and the text 1:02:03_456.
            int seconds = lifeTime / 1000;
            String lifeTimeText = String.format(Locale.getDefault(), "%d:%02d:%02d_%03d",
                    Integer.valueOf(seconds / 3600), Integer.valueOf(seconds / 60 % 60),
                    Integer.valueOf(seconds % 60), Integer.valueOf(lifeTime % 1000));
            ProcLog.logWarn("HealthInfo",
                    ".\n. life time: %s, meetShortLifeCondition: %b, short life count: %d\n.",
                    lifeTimeText, meetShortLifeCondition(), sgCount);
            Handler handler = owner.getHandler();
            if (handler != null) {
                // Event 35 cancels any pending reset and drops it, so the next event 34 builds a
                // fresh one.
                if (pendingReset != null) {
                    handler.removeCallbacks(pendingReset);
                    pendingReset = null;
                }
            }
            break;
        }
        default:
            return;
        }
        if (owner.groupIndex == 0) {
            ServiceConfig.onRenderHealthChanged();
        }
    }

    private int readCount(String name) {
        return org.chromium.base.q_2.a(key(name), 0);
    }

    private void writeCount(String name, int value) {
        org.chromium.base.q_2.b(key(name), value);
    }

    /**
     * Five or more short runs in a row; evaluate maps this to getCodeOffset9 when no earlier rule
     * matches.
     */
    final boolean meetShortLifeCondition() {
        return sgCount >= 5;
    }

    final int getShortLifeCount() {
        return sgCount;
    }
}
