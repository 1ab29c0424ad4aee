/*
 * Receives the measured metrics of one HTTP exchange together with a map of headers.
 */
package net.eltaria;

import androidx.annotation.NonNull;

import java.util.HashMap;

import me.ele.android.network.entity.HttpMetrics;

public interface HttpMetricsListener {

    void onMetrics(@NonNull HttpMetrics httpMetrics,HashMap<String, Object> headers);
}
