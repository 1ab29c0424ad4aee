/*
 * Routes network metrics and errors to their sinks: logMetrics hands a parameter map to a
 * TaskExecutor task that calls NetworkMetricsRecorder.reportParams, and logError writes one debug
 * line through KLog. As a listener, onMetrics forwards only the params map and does not use the
 * HttpMetrics object. Each method first asks the ISurgeon in $surgeonFlag whether it handles that
 * method's id; if so, it passes the arguments there and skips its own body.
 */
package app.metrics;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.HashMap;

import app.config4.TaskExecutor;

import androidx.annotation.NonNull;

import me.ele.android.network.entity.HttpMetrics;
import net.eltaria.HttpMetricsListener;

/**
 * Logger for network metrics
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MetricsLogger implements HttpMetricsListener {
    /**
     * Each method reads this once into a local, so a single call sees one consistent value.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void logError(final String module, final String tag,
                                final String message, final Throwable throwable) {
        final ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "2");
        if (supported) {
            $surgeon.surgeon$dispatch("2", new Object[]{module, tag, message, throwable});
            return;
        }
        try {
            // An exception while building or writing the line is swallowed, so it does not reach
            // the caller.
            KLog.d("HttpMetrices_error", "module:"+module + ",tag:"+tag + ",message:" + message+",Throwable:"+throwable.getMessage());
        } catch (Exception ignored) {
        }
    }

    /** Logs the metrics of a finished request like any other metrics line. */
    @Override
    public void onMetrics(@NonNull HttpMetrics httpMetrics, HashMap<String, Object> params) {
        logMetrics(params);
    }

    public static void logMetrics(final HashMap<String, Object> params) {
        final ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "1");
        if (supported) {
            $surgeon.surgeon$dispatch("1", new Object[]{params});
            return;
        }
        Runnable command = () -> NetworkMetricsRecorder.reportParams(params);
        TaskExecutor.execute(command);
    }
}
