/*
 * Sliding-window rate limiter: tryAcquire grants permits only if the permits granted within the
 * last windowMillis plus the new request stay within limit. Granted permits are kept as
 * timestamped entries in arrival order. A grant within mergeWindowMillis of the newest entry is
 * added to that entry, which keeps the deque short. total tracks the sum of entry permits and is
 * read and changed only while the entries lock is held. Time comes from
 * SystemClock.elapsedRealtime, so changes to the wall clock have no effect.
 */
package util.ratelimit;

import android.os.SystemClock;

import java.util.Deque;
import java.util.LinkedList;

import kotlin.Unit;

/**
 * Desc: 限流工具类
 * 
 */
public final class RateLimiter {

    private final long limit;
    private final long windowMillis;
    private final long mergeWindowMillis;
    private final Deque<Entry> entries;
    private int total;

    public RateLimiter(long limit, long windowMillis, long mergeWindowMillis) {
        this.limit = limit;
        this.windowMillis = windowMillis;
        this.mergeWindowMillis = mergeWindowMillis;
        this.entries = new LinkedList();
    }

    private final void evictExpired(long nowMillis) {
        // With a window of 1000 and now at 5000, the cutoff is 4000: an entry at 3999 is evicted
        // and one at 4000 is kept. Entries are in time order, so eviction can stop at the first
        // head that is kept.
        long cutoff = nowMillis - this.windowMillis;

        while(!this.entries.isEmpty()) {
            Entry head = (Entry)this.entries.peek();
            long headTs = head != null?head.getTimestamp():nowMillis;
            if(headTs >= cutoff) {
                break;
            }

            Entry victim = (Entry)this.entries.poll();
            int victimUnits = victim != null?victim.getPermits():0;
            this.total = this.total - victimUnits;
        }

    }

    public final boolean tryAcquire(int permit) {
        long nowMillis = SystemClock.elapsedRealtime();
        synchronized(this.entries) {
            this.evictExpired(nowMillis);
            // A rejected request records nothing and uses no capacity. With limit 10 and total 8,
            // a request for 3 gives 11 and is refused, while a request for 2 is granted.
            if (this.total + permit > this.limit) {
                return false;
            }

            // 超过此时间合并窗口后生成新的限制存储对象
            Entry tail = (Entry)this.entries.peekLast();
            Object updateTarget = tail;
            if(tail != null) {
                // With a merge window of 100 and the tail at 5000, a call at 5080 is merged and a
                // call at 5150 starts a new entry. Merged permits keep the tail's earlier
                // timestamp, so they expire together with it.
                boolean mergeable = nowMillis - tail.getTimestamp() <= this.mergeWindowMillis;
                if(!mergeable) {
                    updateTarget = null;
                }

                Entry mergeTarget = (Entry)updateTarget;
                if(mergeTarget != null) {
                    mergeTarget.setPermits(mergeTarget.getPermits() + permit);
                    this.total += permit;
                    return true;
                }
            }

            this.entries.add(new Entry(nowMillis, permit));
            this.total += permit;
            return true;
        }
    }

    public final void reset() {
        synchronized(this.entries) {
            this.entries.clear();
            this.total = 0;
            Unit pNil = Unit.INSTANCE;
        }
    }

    /**
     * Permits taken at one moment (or merged into it).
     */
    private static final class Entry {
        private final long timestamp;
        /**
         * Not final, because merging adds later grants to an existing entry.
         */
        private int permits;

        Entry(long timestamp, int permits) {
            this.timestamp = timestamp;
            this.permits = permits;
        }

        long getTimestamp() {
            return timestamp;
        }

        int getPermits() {
            return permits;
        }

        void setPermits(int permits) {
            this.permits = permits;
        }
    }
}
