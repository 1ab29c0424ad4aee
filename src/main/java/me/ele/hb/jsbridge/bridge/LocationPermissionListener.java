/*
 * Handles the permission result for the locationFirst strategy of LPDHybridAppBridge.getLocation.
 * When permission is granted, it starts a fresh load from the global ModelProvider with a
 * CachedLocationListener, which reads this object's bridge and callback. When permission is
 * denied, it answers from the cached model if one exists and reports HY_NO_PERMISSION otherwise.
 */
package me.ele.hb.jsbridge.bridge;

import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.w_2;

import app.hybird.router.HyBirdGlobalConfig;

import app.util10.PermissionManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.hb.hybird.model.LocationModel;

import permission.model.Permission;

public class LocationPermissionListener implements PermissionManager.PermissionCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read by CachedLocationListener to reach getLocationCache when a fresh load fails.
     */
    final LPDHybridAppBridge bridge;
    /**
     * The page's callback; exactly one of u or e is reached through this object or its
     * CachedLocationListener.
     */
    final l_2 callback;

    LocationPermissionListener(LPDHybridAppBridge bridge, l_2 callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onGranted(Permission[] permissions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, permissions});
            return;
        }
        // Passing this object lets the listener reach both the callback and the bridge's cache
        // fallback.
        HyBirdGlobalConfig.getGlobalConfig().getModelProvider().load(new CachedLocationListener(this));
    }

    @Override
    public void onDenied(Permission[] permissions) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, permissions});
            return;
        }
        // Without permission, a cached location is still returned when available
        LocationModel model = HyBirdGlobalConfig.getGlobalConfig().getModelProvider().getModel();
        // This differs from requestLocation in LPDHybridAppBridge, which reports a denial at once;
        // here HY_NO_PERMISSION is sent only when no model is cached either.
        if (model != null) {
            w_2 result = new w_2();
            result.b("latitude", model.latitude);
            result.b("longitude", model.longitude);
            this.callback.u(result);
        } else {
            w_2 result = new w_2("HY_NO_PERMISSION");
            result.b("errorMsg", "\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650");
            this.callback.e(result);
        }
    }
}
