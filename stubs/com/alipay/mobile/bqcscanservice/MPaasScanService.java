// Stand-in for the mPaaS scan SDK (Alipay, not served): the scan service that feeds camera frames to the registered engines.
package com.alipay.mobile.bqcscanservice;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the engines registered by scan type, the scan region and switches (enabled, torch,
 * zoom). Without a camera no frame arrives, so engines are only registered here.
 */
public class MPaasScanService {

    private final CameraHandler cameraHandler = new CameraHandler();
    private final Map<String, Class<? extends BQCScanEngine>> engines = new HashMap<>();
    private final Map<String, BQCScanEngine.EngineCallback> callbacks = new HashMap<>();
    private final Map<String, Object> cameraParams = new HashMap<>();
    private Map<String, String> serviceParameters = new HashMap<>();
    private String scanType;
    private BQCCameraParam.MaEngineType engineType = BQCCameraParam.MaEngineType.DEFAULT;
    private boolean scanEnabled;
    private boolean torchOn;
    private int zoom;
    private Rect scanRegion;
    private Rect focusArea;
    private View display;
    private Object traceLogger;

    public void serviceInit(Bundle bundle) {
    }

    public void serviceOut(Bundle bundle) {
        engines.clear();
        callbacks.clear();
        scanEnabled = false;
    }

    public void setServiceParameters(Map<String, String> parameters) {
        serviceParameters = parameters == null ? new HashMap<>() : parameters;
    }

    public CameraHandler getCameraHandler() {
        return cameraHandler;
    }

    public void setDisplay(View view) {
        display = view;
    }

    public void setTraceLogger(Object logger) {
        traceLogger = logger;
    }

    public Camera getCamera() {
        return null;
    }

    public Object getCameraParam(String key) {
        return cameraParams.get(key);
    }

    public void setScanRegion(Rect region) {
        scanRegion = region;
    }

    public void setFocusArea(Rect area) {
        focusArea = area;
    }

    public void setScanEnable(boolean enable) {
        scanEnabled = enable;
    }

    public boolean isScanEnable() {
        return scanEnabled;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void setTorch(boolean on) {
        torchOn = on;
    }

    public void setZoom(int level) {
        zoom = level;
    }

    public void regScanEngine(String type, Class<? extends BQCScanEngine> engine, BQCScanEngine.EngineCallback callback) {
        engines.put(type, engine);
        callbacks.put(type, callback);
    }

    public void setScanType(String type, BQCCameraParam.MaEngineType engineType) {
        this.scanType = type;
        this.engineType = engineType;
    }

    public String getScanType() {
        return scanType;
    }

    public BQCScanEngine.EngineCallback getEngineCallback(String type) {
        return callbacks.get(type);
    }
}
