/*
 * Keeps a process-wide estimate of the current time, taken from NTP samples, a snapshot restored
 * from disk, or a server timestamp, each extrapolated forward with SystemClock.elapsedRealtime().
 * init or initWithConfig restores the disk snapshot, decides whether to trust it, and then starts
 * an NTP sync on the IO scheduler that retries with growing waits until it succeeds. Results land
 * in one shared TimeState through static synchronized setters. getCurrentTime reads that state in
 * the order NTP, disk, server, then the system clock, and calibrate lets callers feed in a server
 * timestamp to cross-check or stand in for NTP.
 */
package app.time;

import android.content.Context;
import android.os.SystemClock;

import app.rx.support.RxSchedulers;
import app.time.state.TimeState;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 时间校准，采集NTP时间样本，计算网络时间并保存本地
 *<br/>
 * 1、使用ntp server同步样本
 * 2、保存ntp-本地系统时间
 * 3、查询时依次提供ntp时间、本地保存时间、server时间，都不可用时使用系统时间
 */
public class TimeCalibrator2 {
    /**
     * Shared by every sync attempt; after syncSamples succeeds, its getNtpTime and
     * getElapsedUptime values are read as one anchor pair.
     */
    private final static NtpClient ntpClient = new NtpClient();
    /**
     * Persists the last NTP result and is read back by restoreDiskTime; it is initialised with a
     * Context in initWithConfig before that read.
     */
    private static final TimeCalibrator diskTimeStore = new TimeCalibrator();

    /**
     * These four values are passed unchanged to ntpClient.syncSamples on every attempt.
     */
    private static float minDelay = 100;
    private static float maxDelay = 100;

    private static int sampleCount = 200;
    private static int timeoutMs = 30 * 1000;

    /**
     * Single state object shared by all static readers and writers; its setters are called from
     * static synchronized methods, which lock the class.
     */
    private static volatile TimeState timeState = new TimeState();
    /**
     * When true, calibrate replaces NTP with the server timestamp on a large mismatch; set from
     * initWithConfig.
     */
    private static volatile boolean serverFallback = false;

    /**
     * Waits in seconds before each attempt; the first try waits 0 s, and repeated failures climb
     * to 1920 s and stay there.
     */
    private int[] retryIntervals = {0, 5, 5, 10, 30, 120, 120, 480, 480, 1920};
    private int retryIndex = 0; // 当前重试间隔在 retryIntervals 中的下标
    private long standardDeltaMs = 500L;
    private int minSuccessCount = 2;

    private static synchronized void useDiskTime(boolean using) {
        timeState.setUseDisk(using);
        if(using) {
            KLog.d("TimeCalibrator", "TIME USE : [DISK]");
        }
    }

    private static synchronized void applyDiskSnapshot(long diskTime, long deviceUptime) {
        timeState.setDiskTime(diskTime);
        timeState.setDeviceUptime(deviceUptime);
    }

    private static synchronized void applyNtpSync(long ntpTime, long uptime) {
        timeState.setNtpTime(ntpTime);
        timeState.setNtpDeviceUptime(uptime);
        timeState.setNtpSynced(true);
        KLog.d("TimeCalibrator", "TIME USE : [NTP]");
    }

    private static synchronized void applyServerSync(long serverTime, long uptime) {
        timeState.setServerTime(serverTime);
        timeState.setServerUptime(uptime);
        timeState.setServerSynced(true);
        KLog.d("TimeCalibrator", "TIME USE : [SERVER]");
    }

    public static void  calibrate(long serverTimeMs) {
        if(serverTimeMs == 0) {
            return;
        }

        TimeState tmpState = getState();
        // if ntp correction successful
        if (tmpState.isNtpValid()) {
            // Extrapolates the NTP anchor by the monotonic time since it was taken; for example,
            // an anchor of 1,000,000,000 taken 5,000 ms ago gives 1,000,005,000.
            long estimatedServerTimeMs = tmpState.getNtpTime() + (SystemClock.elapsedRealtime() - tmpState.getNtpDeviceUptime());
            // Integer division truncates toward zero, so a gap of 60,999 ms counts as 60 s and
            // passes the check below.
            long deltaSeconds = (estimatedServerTimeMs - serverTimeMs) / 1000L;
            if (Math.abs(deltaSeconds) > 60L) {
                KLog.w("TimeCalibrator", String.format("serverTime and ntp time diff too long, serverTime[%s] , ntp time [%s], diff [%s s]", serverTimeMs, estimatedServerTimeMs, deltaSeconds));
                clearState();

                if (serverFallback) {
                    KLog.w("TimeCalibrator", "switch to use server time");
                    applyServerSync(serverTimeMs, SystemClock.elapsedRealtime());
                    // The server anchor is stored before the NTP flag is cleared; without fallback
                    // the NTP anchor is left as it was.
                    timeState.setNtpSynced(false);
                }
            }
        } else if (tmpState.isDiskValid()) {
            // A disk-versus-server gap over 20 s is only logged; the disk time stays in use.
            if (Math.abs(serverTimeMs - getDiskTime()) / 1000L > 20L) {
                KLog.w("TimeCalibrator", "disk time and server time diff too long!!! ");
            }

        } else {
            KLog.w("TimeCalibrator", "no ntp time and disk time not trust, use server time");
            // Only when neither NTP nor disk is valid does the server timestamp become the anchor
            // here.
            applyServerSync(serverTimeMs, SystemClock.elapsedRealtime());
        }
    }
    /**
     * Disk snapshot plus the time elapsed since its stored uptime; elapsedRealtime counts from
     * boot, so this extrapolation holds only if the stored uptime comes from the current boot.
     */
    private static synchronized long getDiskTime() {
        long bootTimeOnSnapshot = timeState.getDeviceUptime();
        long diskTime = timeState.getDiskTime();

        long bootDeltaMs = SystemClock.elapsedRealtime() - bootTimeOnSnapshot;
        return diskTime + bootDeltaMs;
    }

    private static synchronized long getServerTime() {
        long bootTime = timeState.getServerUptime();
        long calibratedTime = timeState.getServerTime();

        long deltaMs = SystemClock.elapsedRealtime() - bootTime;
        return calibratedTime + deltaMs;
    }


    private List<String> getDefaultNtpServers() {
        List<String> defNtpHosts = new ArrayList<>();
        defNtpHosts.add("time1.aliyun.com");
        defNtpHosts.add("time2.aliyun.com");
        defNtpHosts.add("time3.aliyun.com");
        defNtpHosts.add("time7.aliyun.com");
        defNtpHosts.add("cn.ntp.org.cn");
        return defNtpHosts;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Defaults are a 500 ms standard delta, 2 successful samples required, and no server
        // fallback.
        initWithConfig(context, getDefaultNtpServers() , 500, 2, false);
    }

    public void initWithConfig(Context context, List<String> ntpServers, long standardDeltaMs , int minSuccessCount, boolean useServerTime) {
        KLog.d("TimeCalibrator", String.format("TimeCalibrator V2 initialization: standard dm : %s (ms),  min syn succ count:%s",standardDeltaMs, minSuccessCount));
        this.standardDeltaMs = standardDeltaMs;
        this.minSuccessCount = minSuccessCount;
        serverFallback = useServerTime;

        diskTimeStore.init(context);
        restoreDiskTime();

        // retryIndex is raised in onStart and reset to 0 only on success, so a nonzero value means
        // a sync chain is still running and a second init does not start another.
        if(retryIndex == 0) {
            syncWithRetry(ntpServers);
        } else {
            KLog.w("TimeCalibrator", "being sync, ignore...");
        }
    }

    /**
     * diskTimeStore 读取滞留的SNTP时间，如果有效，则使用
     *
     */
    private void restoreDiskTime() {
        // Restores the saved NTP anchor, then compares the stored NTP-minus-system offset with the
        // current one; for example, a stored 300 ms and a current 2,300 ms differ by 2,000 ms,
        // which is under 10,000, so the disk time is trusted.
        applyDiskSnapshot(diskTimeStore.getSntpTime(), diskTimeStore.getDeviceUptime());
        long diffPre = diskTimeStore.getNtpLocalDiff();
        long diffCur = getDiskTime() - System.currentTimeMillis();

        KLog.d("TimeCalibrator", String.format("disk ntp-local diff [%s ms], cur ntp-local diff [%s ms]", diffPre, diffCur));
        useDiskTime(Math.abs(diffCur - diffPre) < 10000);
    }


    /**
     * 获取当前时间，依次使用ntp纠偏时间、本地可信时间、server时间，都没有则使用系统时间
     */
    public static long getCurrentTime() {
        TimeState tmpState = getState();

        // Each branch calls a separate synchronized getter, so the state can change between the
        // validity check and the read.
        if (tmpState.isNtpValid()) {
            return getNtpTime();

        } else if (tmpState.isDiskValid()) {
            return getDiskTime();

        } else if (tmpState.isServerValid()) {
            return getServerTime();

        } else {
            KLog.w("TimeCalibrator", "synchronous ntp/disk/server time error, use local time");
            return System.currentTimeMillis();
        }
    }

    private static synchronized long getNtpTime() {
        long lastNtpUptimeMillis = timeState.getNtpDeviceUptime();
        long lastNtpTimeMillis = timeState.getNtpTime();

        // ntpUptimeMillis = now - lastNtpUptimeMillis
        long ntpUptimeMillis = SystemClock.elapsedRealtime() - lastNtpUptimeMillis;
        return lastNtpTimeMillis + ntpUptimeMillis;
    }


    /**
     * 同步ntp时间，失败时按 retryIntervals 逐步延长等待间隔后重试
     */
    protected void syncWithRetry(final List<String> ntpServers) {
        if(ntpServers == null) return;

        // The wait is read from retryIndex before subscribing, and onStart then advances the
        // index, so attempt n waits retryIntervals[n-1].
        createSyncObservable(ntpServers, retryIntervals[retryIndex])
                .subscribeOn(RxSchedulers.getIoScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override public void onCompleted() {
                        // Stores the sample's time and uptime pair, persists it, and resets the
                        // index so that a later init may sync again.
                        applyNtpSync(ntpClient.getNtpTime(), ntpClient.getElapsedUptime());
                        diskTimeStore.saveTrueTime(ntpClient);
                        retryIndex = 0;
                        KLog.d("TimeCalibrator", "time calibrator synchronous success, now ntp time :" + getNtpTime());
                    }

                    @Override public void onError(Throwable e) {
                        KLog.w("TimeCalibrator", String.format("time calibrator synchronous error !!! retry index[%s] ", retryIndex));
                        // Each failure resubscribes with the next, longer wait; the number of
                        // attempts has no upper bound.
                        syncWithRetry(ntpServers);
                    }

                    @Override public void onStart() {
                        // Runs before the OnSubscribe body and stops at the last index, so the
                        // 1920 s wait repeats.
                        if(retryIndex < retryIntervals.length - 1) retryIndex ++;
                    }

                    @Override public void onNext(Boolean aBoolean) { }
                });
    }

    /**
     * 创建Observable
     */
    Observable<Boolean> createSyncObservable(final List<String> ntpServers, final int intervalSeconds) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                KLog.d("TimeCalibrator", String.format("wait request time interval: [%s s]", intervalSeconds));
                try {
                    // Blocks the IO thread for the whole wait, up to 1920 s.
                    Thread.sleep(intervalSeconds * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable());
                }

                // Success ends the stream with onCompleted; no onNext value is ever emitted, which
                // is why the subscriber's onNext is empty.
                if(ntpClient.syncSamples(ntpServers, minDelay, maxDelay, sampleCount, timeoutMs, standardDeltaMs, minSuccessCount)) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable());
                }
            }
        });
    }


    public static void clearState() {
        // 当前不清除任何状态
    }

    //_________________________SINGLETON_____________________________________

    static class InstanceHolder{
        /**
         * Created on the first getInstance call through holder-class initialisation, which the JVM
         * performs once under its class-initialisation lock.
         */
        static TimeCalibrator2 instance = new TimeCalibrator2();
    }

    public static TimeCalibrator2 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the shared reference under the lock, but callers then read its fields outside that
     * lock.
     */
    private static synchronized TimeState getState() {
        return timeState;
    }

    private TimeCalibrator2() {}
}
