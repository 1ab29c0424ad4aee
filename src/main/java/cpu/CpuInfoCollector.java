package cpu;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import java.io.File;

/**
 * The app process's CPU use: its pid, its thread count and the percent of one core it has used
 * since it started.
 */
public class CpuInfoCollector {
    public float cpuUsage;
    public int pid;
    public int threads;

    public static CpuInfoCollector create(Context context) {
        CpuInfoCollector info = new CpuInfoCollector();
        info.pid = Process.myPid();
        String[] tasks = new File("/proc/self/task").list();
        info.threads = tasks == null ? Thread.activeCount() : tasks.length;
        long alive = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        info.cpuUsage = alive > 0 ? Process.getElapsedCpuTime() * 100f / alive : 0f;
        return info;
    }
}
