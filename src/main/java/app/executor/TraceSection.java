/*
 * Wraps android.os.Trace begin and end calls so that each does nothing unless Logger2 reports
 * tracing as enabled.
 */
package app.executor;

import androidx.annotation.NonNull;

public final class TraceSection {

    public static void beginSection(@NonNull final String sectionName) {
        if (!Logger2.isTraceEnabled()) {
            return;
        }
        android.os.Trace.beginSection(sectionName);
    }

    public static void endSection() {
        if (!Logger2.isTraceEnabled()) {
            return;
        }
        android.os.Trace.endSection();
    }
}
