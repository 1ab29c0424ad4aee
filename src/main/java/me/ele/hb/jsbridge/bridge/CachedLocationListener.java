/*
 * Finishes a fresh location load started by the locationFirst strategy. On success it hands
 * latitude and longitude to the JavaScript callback's u method. On failure it asks the bridge for
 * its cached location instead. Both the bridge and the callback come from the
 * LocationPermissionListener that created it, after location permission was granted.
 */
package me.ele.hb.jsbridge.bridge;

import android.taobao.windvane.jsbridge.w_2;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import hybrid.ModelProvider;

import me.ele.hb.hybird.model.LocationModel;

public class CachedLocationListener implements ModelProvider.ModelCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The listener that created this object; onSuccess and onFailure read its callback and bridge
     * fields, so it must not be null.
     */
    final LocationPermissionListener locationListener;

    CachedLocationListener(LocationPermissionListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onSuccess(@NonNull LocationModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, model});
            return;
        }
        // The result uses the same latitude and longitude keys as the cached paths in
        // LPDHybridAppBridge, so a page reads the same fields whether the fix is fresh or cached.
        w_2 result = new w_2();
        result.b("latitude", model.latitude);
        result.b("longitude", model.longitude);
        this.locationListener.callback.u(result);
    }

    @Override
    public void onFailure(String code, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, code, reason});
            return;
        }
        // Fall back to the cached location when a fresh one cannot be obtained
        this.locationListener.bridge.getLocationCache(this.locationListener.callback);
    }
}
