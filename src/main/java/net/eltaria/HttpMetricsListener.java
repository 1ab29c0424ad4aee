package net.eltaria;

import androidx.annotation.NonNull;

import java.util.Map;

import me.ele.android.network.entity.HttpMetrics;

/**
 * Receives metrics together with a header map; only the metrics are marked non-null.
 */
public interface HttpMetricsListener {

    void onMetrics(@NonNull HttpMetrics httpMetrics,Map<String, Object> headers);
}
