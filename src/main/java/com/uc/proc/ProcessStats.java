/*
 * Records timestamps of one process's launch stages as onEvent reports them and, on committing
 * events, flattens them with the process's state into a comma-separated key:value string placed in
 * statData before StatRecord.commit. Event 3 resets the stamps and starts a cycle; events 7, 8,
 * 17, 23 and 25 stamp stages; events 52, 47 and 30 stamp the end time; event 34 commits with the
 * real mode, and the remaining handled events commit with -1. onStateChanged supplies flags, a bid
 * list and a start count that survive reset and show up in the next commit.
 */
package com.uc.proc;

import android.text.TextUtils;

import org.chromium.base.ApplicationStatus;

import com.uc.core.stat.StatRecord;

final class ProcessStats extends StatRecord {
    private final String statsTag;
    private final ServiceProcess process;
    /**
     * Stays -1 until an event is committed; reset does not clear it, so it carries into later
     * cycles.
     */
    private int lastEvent = -1;
    private boolean isBackground;
    /**
     * Launch-stage stamps in milliseconds; reset sets each to -1, meaning that stage has not been
     * reached in this cycle.
     */
    private long launchTime;
    private long bindStartTime;
    private long bindEndTime;
    private long connectTime;
    private long readyTime;
    private long loadTime;
    private long startupTime;
    private long endTime;
    /**
     * -1 until onStateChanged supplies the flag, then 0 or 1.
     */
    private int hasFlagH = -1;
    private int hasFlagI = -1;
    private int startCount;
    private long lastDuration;
    private String bidList;


    public ProcessStats(ServiceProcess process) {
        statsTag = process.logTag + ".stats";
        this.process = process;
        reset();
    }

    private void commitStats(int realMode) {
        long bgCount = isBackground ? 1 : 0;
        long isForeground = ApplicationStatus.g() ?
                1 : 0;
        long type = process.type;
        long index = process.groupIndex;
        long isCoreUpdated = ServiceUtils.isCoreUpdated() ? 1 : 0;
        long desiredMode = process.desiredMode;
        long realModer = realMode;
        long reason = process.getReason();
        long bindState = process.bindState;
        long connectState = process.connectState;
        long lastEvent = this.lastEvent;
        long hasFlagH = this.hasFlagH;
        long hasFlagI = this.hasFlagI;
        long exp = ServiceConfig.isEnabled() ? 1 : 0;
        // Each gap is computed only when its later stamp is set; the earlier stamp is used as
        // stored.
        long b = 0, c = 0, s = 0, p = 0;
        if (bindStartTime > 0) {
            b = bindStartTime - launchTime;
        }
        if (connectTime > 0) {
            c = connectTime - bindEndTime;
        }
        if (loadTime > 0) {
            s = loadTime - readyTime;
        }
        if (startupTime > 0) {
            // When the real mode differs from the desired one the startup gap is measured from the
            // end stamp, otherwise from the load stamp, which max clamps to 0 when it was never
            // set.
            if (process.desiredMode != process.getRealMode()) {
                p = startupTime - endTime;
            } else {
                long normTime = Math.max(0, loadTime);
                p = startupTime - normTime;
            }
        }
        long startCountValue = startCount;
        long bctValue = lastDuration;
        StringBuilder statBuilder;
        // Unnamed processes get a short record; e.g. index 0, type 1, desired 2, reason 0 gives
        // "i:0,t:1,d:2,w:0" once the trailing comma is cut.
        if (!this.process.hasName()) {
            statBuilder = new StringBuilder(64);
            statBuilder.append("i");
            statBuilder.append(':');
            statBuilder.append(index);
            // Each call appends ",t:" and the value follows, so the builder then holds
            // "i:<index>,t:<type>".
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "t", ':').append(type);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "d", ':').append(desiredMode);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "w", ':').append(reason).append(',');
        } else {
            statBuilder = new StringBuilder(128);
            statBuilder.append("i");
            statBuilder.append(':');
            statBuilder.append(index);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "t", ':').append(type);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "f", ':').append(isCoreUpdated);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "d", ':').append(desiredMode);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "r", ':').append(realModer);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "w", ':').append(reason);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "y", ':').append(bindState);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "z", ':').append(connectState);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "e", ':').append(lastEvent);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "br", ':').append(bgCount);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "bcc", ':').append(startCountValue);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "ro", ':').append(isForeground);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "a", ':').append(hasFlagH);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "o", ':').append(hasFlagI);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "os", ':').append(exp);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "bct", ':').append(bctValue);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "b", ':').append(b);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "c", ':').append(c);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "s", ':').append(s);
            statBuilder = StringAppender.appendDelimited(statBuilder, ',', statBuilder, "p", ':').append(p).append(',');
            // The bids pair is added only when onStateChanged supplied a non-empty list.
            if (!TextUtils.isEmpty(this.bidList)) {
                statBuilder.append("bids");
                statBuilder.append(':');
                statBuilder.append(this.bidList);
                statBuilder.append(',');
            }
        }

        if (process.fallbackReason == 28) {
            statBuilder.append("los");
            statBuilder.append(':');
            // Keeps the part of the kernel version before the first "-" or space, e.g.
            // "4.14.186-perf" gives "4.14.186"; with neither separator the whole string is used.
            String osVersion = System.getProperty("os.version").trim();
            String[] parts = osVersion.split("-");
            if (parts == null || parts.length < 2) {
                parts = osVersion.split(" ");
            }
            if (parts == null || parts.length < 2) {
                statBuilder.append(osVersion);
            } else {
                statBuilder.append(parts[0]);
            }
            statBuilder.append(',');
        }

        // Every branch ends with a comma, so cutting the last character removes exactly that one.
        statBuilder.setLength(statBuilder.length() - 1);
        String stats = statBuilder.toString();
        statData = stats;
        if (ProcLogConfig.debugLogEnabled) {
            ProcLog.logInfo(statsTag, "commit - proc_stats: {%s}", stats);
        }
        super.commit();
        // The start count is cleared only when ApplicationStatus.g() is true, the same value
        // reported as ro.
        if (ApplicationStatus.g()) {
            startCount = 0;
        }
    }

    final void onEvent(int event) {
        switch (event) {
            case 52:
            case 47:
            // These events only stamp the end time used by the startup gap; nothing is committed.
            case 30: {
                endTime = System.currentTimeMillis();
                return;
            }
            case 38:
            case 53: {
                lastEvent = event;
                commitStats(-1);
                return;
            }
            case 6:
            case 5:
            case 12:
            case 13:
            case 19:
            case 18:
            case 27:
            case 26:
            case 43:
            case 42:
            case 41:
            case 40:
            case 10: {
                // Adding 100 keeps these codes apart from events 38 and 53, which are stored as
                // they are.
                lastEvent = event + 100;
                commitStats(-1);
                return;
            }
            case 34: {
                startupTime = System.currentTimeMillis();
                // The only commit that reports the real mode; every other commit passes -1.
                commitStats(process.getRealMode());
                return;
            }
            case 25: {
                loadTime = System.currentTimeMillis();
                return;
            }
            case 17: {
                connectTime = System.currentTimeMillis();
                return;
            }
            case 8: {
                bindEndTime = System.currentTimeMillis();
                return;
            }
            case 7: {
                bindStartTime = System.currentTimeMillis();
                return;
            }
            case 3: {
                // reset clears only the stamps, the background flag and statData, so the flags,
                // start count, last duration and bid list from earlier cycles remain.
                reset();
                isBackground = !ApplicationStatus.g();
                launchTime = System.currentTimeMillis();
                return;
            }
            case 23: {
                readyTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void reset() {
        statData = null;
        isBackground = false;
        launchTime = -1;
        bindStartTime = -1;
        bindEndTime = -1;
        connectTime = -1;
        readyTime = -1;
        loadTime = -1;
        startupTime = -1;
        endTime = -1;
    }

    final void onStateChanged(boolean hasFlagI, boolean hasFlagH, String bidList) {
        lastDuration = 0;
        // The argument order matters: hasFlagI comes first and is reported as o, hasFlagH second
        // and is reported as a.
        this.hasFlagI = hasFlagI ? 1 : 0;
        this.hasFlagH = hasFlagH ? 1 : 0;
        this.bidList = bidList;
        if (!hasFlagI) {
            long appTime = ApplicationStatus.d();
            long lastTime;
            if (startupTime > appTime) {
                lastTime = startupTime;
            } else {
                lastTime = appTime;
            }
            lastDuration = System.currentTimeMillis() - lastTime;
            ++startCount;
        }
    }
}
