/*
 * Holds the "CLIENT_TELEMETRY" feature, version 1, alone and as a one-element array.
 */
package ipc.base;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature[] telemetryFeatureArray;
    public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);

    static {
        // Static code runs in textual order, so telemetryFeature is already set here; moving this
        // block above its declaration would put null into the array.
        Feature[] featureArr = {telemetryFeature};
        telemetryFeatureArray = featureArr;
    }
}
