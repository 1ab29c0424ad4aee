package app.metrics;

import me.ele.android.network.entity.HttpMetrics;

/**
 * Told of the metrics of each finished request, after they were recorded.
 */
public interface MetricsRecordListener {

    void onRecord(HttpMetrics metrics);
}
