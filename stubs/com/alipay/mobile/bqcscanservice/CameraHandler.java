// Stand-in for the mPaaS scan SDK (Alipay, not served): opens and closes the camera for the scan service.
package com.alipay.mobile.bqcscanservice;

import android.content.Context;

import java.util.Map;

/**
 * Tells the callback of the camera's states. No camera is opened here: opening reports the
 * parameters set (camera id 0) and the preview shown, closing reports the camera closed.
 */
public class CameraHandler {

    private BQCScanCallback callback;
    private boolean open;

    public void init(Context context, BQCScanCallback callback) {
        this.callback = callback;
    }

    public void configAndOpenCamera(Map<String, Object> params) {
        open = true;
        if (callback != null) {
            callback.onPreOpenCamera();
            callback.onCameraOpened();
            callback.onParametersSetted(0L);
        }
    }

    public void onSurfaceViewAvailable() {
        if (open && callback != null) {
            callback.onCameraReady();
            callback.onPreviewFrameShow();
        }
    }

    public void closeCamera() {
        if (open) {
            open = false;
            if (callback != null) {
                callback.onCameraClose();
            }
        }
    }

    public void release(long cameraId) {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }
}
