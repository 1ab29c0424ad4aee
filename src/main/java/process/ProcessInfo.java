package process;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import app.config4.ProcessNameResolver;

/** The current process: its name, and whether its information has been set up. */
public class ProcessInfo {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static String getProcessName(Context context) {
        return ProcessNameResolver.getProcessName(context);
    }
}
