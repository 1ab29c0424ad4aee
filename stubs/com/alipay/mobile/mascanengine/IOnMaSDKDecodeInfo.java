// Stand-in for the mPaaS scan SDK (Alipay, not served): the code engine's frame measurements.
package com.alipay.mobile.mascanengine;

public interface IOnMaSDKDecodeInfo {
    void onGetAvgGray(int avgLuma);
    void onGetMaProportion(float proportion);
    void onGetWhetherFrameBlur(float rate, float type, boolean isBlur);
    void onGetMaProportionAndSource(float rate, int source);
    void onGetRecognizeStage(int stage);
}
