/*
 * Process-wide singleton that counts request, success, error, cache and time events and commits
 * them as a StatsRecord. recordRequest only accumulates. Each other record method increments its
 * counter and flushes at once, so a committed record holds the requests counted since the last
 * flush plus one outcome.
 */
package com.uc.webkit.impl;

import com.uc.core.stat.StatsRecord;

public final class StatsCounter {
    private static StatsCounter INSTANCE = new StatsCounter();
    private int requestCount = 0;
    private int successCount = 0;
    private int errorCount = 0;
    private int timeCount = 0;
    private int cacheCount = 0;
    private int byteCount = 0;

    private StatsCounter() {
    }

    public final void flush() {
        // When this global setting returns true, all counters are reset and nothing is committed.
        if (org.chromium.base.global_settings.e_2.C()) {
            this.requestCount = 0;
            this.successCount = 0;
            this.errorCount = 0;
            this.timeCount = 0;
            this.cacheCount = 0;
            this.byteCount = 0;
            return;
        }
        StatsRecord statInfo = new StatsRecord();
        statInfo.requestCount = this.requestCount;
        statInfo.successCount = this.successCount;
        statInfo.timeCount = this.timeCount;
        statInfo.errorCount = this.errorCount;
        statInfo.cacheCount = this.cacheCount;
        statInfo.byteCount = this.byteCount;
        statInfo.extraCount = 0;
        // Counters are reset before the commit. For example, after three recordRequest calls
        // followed by recordSuccess, the record holds requestCount 3 and successCount 1, and every
        // counter is back to 0.
        this.requestCount = 0;
        this.successCount = 0;
        this.errorCount = 0;
        this.timeCount = 0;
        this.cacheCount = 0;
        this.byteCount = 0;
        statInfo.commit();
    }

    public final void recordRequest() {
        this.requestCount++;
    }

    public final void recordSuccess() {
        this.successCount++;
        flush();
    }

    public final void recordError() {
        this.errorCount++;
        flush();
    }

    public final void recordCache() {
        this.cacheCount++;
        flush();
    }

    public final void recordTime() {
        this.timeCount++;
        flush();
    }

    public static StatsCounter getInstance() {
        return INSTANCE;
    }
}
