package system;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileReader;

import config.GlobalConfig;
import memory.MemoryInfoReader;

/**
 * Samples one process's CPU load (percent of all CPU time between two samples) every interval on
 * the given handler; an interval of 0 pauses sampling.
 */
public class ProcessMonitor {
    public long defaultInterval = 5000L;
    private final int pid;
    private final Handler handler;
    private long interval;
    private long lastProcessTime = -1;
    private long lastTotalTime = -1;
    private volatile float cpuLoad = -1;
    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public ProcessMonitor(int pid, Handler handler) {
        this.pid = pid;
        this.handler = handler;
        setInterval(defaultInterval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(sampler);
        if (interval > 0) {
            handler.post(sampler);
        }
    }

    /** Percent of CPU time the process used in the last sampling interval, -1 before two samples. */
    public float getCpuLoad() {
        return cpuLoad;
    }

    /** Battery charge in percent, -1 when unknown. */
    public float getBatteryLevel() {
        if (GlobalConfig.application == null) {
            return -1;
        }
        Intent battery = GlobalConfig.application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return (level < 0 || scale <= 0) ? -1 : level * 100f / scale;
    }

    private void sample() {
        try {
            long process = readProcessTime();
            long total = new MemoryInfoReader().readCpu()[0];
            if (lastTotalTime >= 0 && total > lastTotalTime) {
                cpuLoad = (process - lastProcessTime) * 100f / (total - lastTotalTime);
            }
            lastProcessTime = process;
            lastTotalTime = total;
        } catch (Exception e) {
            cpuLoad = -1;
        }
    }

    /** utime + stime of the process, in jiffies (fields 14 and 15 of /proc/pid/stat). */
    private long readProcessTime() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        }
    }
}
