/*
 * Records each finished request's HttpMetrics off the calling thread. onMetrics schedules a
 * TaskExecutor task that stores the metrics with the current session token through
 * NetworkMetricsRecorder. Only while NetworkFlags enables it, the task also passes the metrics to
 * each MetricsRecordListener in the list. When the ISurgeon in $surgeonFlag supports id "3", the
 * call goes to it instead and nothing is scheduled.
 */
package app.metrics;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.network.NetworkInfoUtils;
import app.config4.TaskExecutor;
import app.network.config.NetworkFlags;

import me.ele.android.network.entity.HttpMetrics;

import net.eltaria.HttpMetricsListener;

/**
 * Listener for HTTP network metrics
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MetricsRecorder implements HttpMetricsListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Copy-on-write, so the executor task iterates a snapshot even if the listeners change
     * meanwhile.
     */
    private final List<MetricsRecordListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onMetrics(@NonNull final HttpMetrics metrics, final HashMap<String, Object> commonParams) {
        final ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "3");
        if (supported) {
            $surgeon.surgeon$dispatch("3", new Object[]{this, metrics, commonParams});
            return;
        }
        Runnable command = () -> {
            NetworkMetricsRecorder.recordMetrics(metrics, NetworkInfoUtils.getSessionToken());
            if (NetworkFlags.isHttpMetricsRecordListenerEnabled()) {
                for (MetricsRecordListener listener : listeners) {
                    listener.onRecord(metrics);
                }
            }
        };
        TaskExecutor.execute(command);
    }
}
