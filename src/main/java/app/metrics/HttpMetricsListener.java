package app.metrics;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import me.ele.android.network.entity.HttpMetrics;

/**
 * Receives the metrics of HTTP requests.
 */
public interface HttpMetricsListener {
    /**
     * Reports the metrics of an HTTP request. Called on a worker thread.
     *
     * @param httpMetrics the metrics
     */
    @WorkerThread
    void onMetrics(@NonNull HttpMetrics httpMetrics);
}
