/*
 * Mutable holder of launch settings filled in by callers, where timeout starts at 30000 unless
 * reassigned.
 */
package launcher;

import android.os.Handler;

public class LauncherOptions {
    public long timeout = 30000;
    public long startTime;

    public String packageName;
    public String processName;
    public String ttid;

    public String appName;
    public String channel;
    public String appVersion;

    public Handler handler;
}
