package memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the phone's memory (kB, from /proc/meminfo), storage (bytes), CPU time (jiffies, from
 * /proc/stat) and one process's memory (kB).
 */
public class MemoryInfoReader {

    /** {total, available} memory in kB. */
    public long[] readMemory() throws IOException {
        long total = 0;
        long available = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    total = kilobytes(line);
                } else if (line.startsWith("MemAvailable:")) {
                    available = kilobytes(line);
                }
            }
        }
        return new long[]{total, available};
    }

    /** {total, available} bytes of the data partition. */
    public long[] readStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
    }

    /** {total, idle} CPU time of all cores since boot, in jiffies. */
    public long[] readCpu() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            return new long[]{total, Long.parseLong(fields[4])};
        }
    }

    /** {total PSS, Dalvik PSS, native PSS} of the process in kB. */
    public long[] readProcessMemory(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo info = am.getProcessMemoryInfo(new int[]{pid})[0];
        return new long[]{info.getTotalPss(), info.dalvikPss, info.nativePss};
    }

    private static long kilobytes(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
