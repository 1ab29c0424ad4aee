package scan.helper;

import android.util.Log;

/**
 * Where the scan service writes its trace lines.
 */
public class ScanTraceLogger {

    public static final ScanTraceLogger INSTANCE = new ScanTraceLogger();

    public void trace(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
