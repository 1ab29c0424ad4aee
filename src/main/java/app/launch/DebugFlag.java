package app.launch;

import android.os.Process;

/**
 * When the process started, in uptime milliseconds.
 */
public class DebugFlag {

    public static long launchUptime = Process.getStartUptimeMillis();
}
