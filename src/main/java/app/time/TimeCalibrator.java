/*
 * Caches the result of an SNTP exchange in a private SharedPreferences file and reads it back.
 * init has to run first to open the preferences. Until it does, isPrefsMissing logs and returns
 * true, so saveTrueTime stores nothing and every getter returns 0. saveTrueTime derives a boot
 * time and an offset between true time and the system clock, and writes them with the raw SNTP
 * time and device uptime. Every method first asks InstrumentAPI.support about its key, and if that
 * passes it dispatches through $surgeonFlag instead of running its own body.
 */
package app.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

class TimeCalibrator {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Stays null until init opens the preferences file, and every other method checks it through
     * isPrefsMissing.
     */
    private SharedPreferences prefs = null;

    TimeCalibrator() {
    }

    /**
     * Returns true, and logs, when init has not yet assigned prefs; callers treat that as "do
     * nothing" or "return 0".
     */
    private boolean isPrefsMissing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        if (prefs == null) {
            KLog.d("TimeCalibrator", "Cannot use disk caching strategy for TimeCalibrator. SharedPreferences not init");
            return true;
        }
        return false;
    }

    void saveTrueTime(NtpClient ntpClient) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, ntpClient});
            return;
        }
        if (isPrefsMissing()) return;

        long sntpTime = ntpClient.getSntpTime();
        long deviceUptime = ntpClient.getDeviceUptime();
        // Example: sntpTime 1,000,000 ms and deviceUptime 400,000 ms give cachedBootTime 600,000.
        long cachedBootTime = sntpTime - deviceUptime;
        // Continuing the example, if elapsedRealtime now reads 410,000 then now is 1,010,000; a
        // wall clock of 1,009,500 then gives ntpLocalDiffMs 500, and a positive value means the
        // system clock is behind.
        long now = sntpTime - deviceUptime + SystemClock.elapsedRealtime();
        long ntpLocalDiffMs = now - System.currentTimeMillis();

        KLog.d("TimeCalibrator", String.format("Caching true time info to disk,  now sntp time [%s], response sntp time [%s] device" +
                        " exec time [%s] boot time [%s]",
                now, sntpTime, deviceUptime, cachedBootTime));
        // Each value is written through its own edit and apply() call.
        prefs.edit().putLong("me.ele.timecalibrator.cached_boot_time", cachedBootTime).apply();
        prefs.edit().putLong("me.ele.timecalibrator.cached_device_uptime", deviceUptime).apply();
        prefs.edit().putLong("me.ele.timecalibrator.cached_sntp_time", sntpTime).apply();
        KLog.d("TimeCalibrator", String.format("save ntp and device time time diff : [%s ms]", ntpLocalDiffMs));
        prefs.edit().putLong("me.ele.timecalibrator.cached_ntp_local_diff_ms", ntpLocalDiffMs).apply();
    }

    long getDeviceUptime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Long) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (isPrefsMissing()) return 0L;
        // A stored 0 cannot be told apart from a missing key or uninitialised prefs, because all
        // three return 0.
        return prefs.getLong("me.ele.timecalibrator.cached_device_uptime", 0L);
    }

    long getSntpTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Long) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        if (isPrefsMissing()) return 0L;
        return prefs.getLong("me.ele.timecalibrator.cached_sntp_time", 0L);
    }

    long getNtpLocalDiff() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        if (isPrefsMissing()) return 0L;
        // Returns the last saved offset from true time to System.currentTimeMillis(). It does not
        // recompute the offset, so it can be stale if the clock has changed since the save.
        return prefs.getLong("me.ele.timecalibrator.cached_ntp_local_diff_ms", 0L);
    }


    void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // Only the first call opens the file, and later calls with another context keep the
        // existing instance.
        if (prefs == null) {
            prefs = context.getSharedPreferences("me.ele.timecalibrator.shared_preferences", Context.MODE_PRIVATE);
        }
    }

}
