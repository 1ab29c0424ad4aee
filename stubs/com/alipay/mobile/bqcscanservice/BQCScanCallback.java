// Stand-in for the mPaaS scan SDK (Alipay, not served): the camera's events.
package com.alipay.mobile.bqcscanservice;

public interface BQCScanCallback {
    void onCameraAutoFocus(boolean success);
    void onCameraClose();
    void onCameraFrameRecognized(boolean recognized, long time);
    void onCameraManualFocusResult(boolean success);
    void onCameraOpened();
    void onCameraParametersSetFailed();
    void onCameraReady();
    void onEngineLoadSuccess();
    void onError(BQCScanError error);
    void onOuterEnvDetected(boolean env);
    void onParametersSetted(long cameraId);
    void onPreviewFrameShow();
    void onPreOpenCamera();
    void onSetEnable();
    void onStartingPreview();
    void onSurfaceAvaliable();
    void onSurfaceUpdated();
}
